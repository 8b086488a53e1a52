/*
 * Item animator with change animations turned off, so notifyItemChanged updates rows without the
 * default cross-fade.
 */
package com.pelsavo.novel.customview.vp;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 刷新数据时不做闪烁的变更动画
 */
public class MyDefaultItemAnimator extends DefaultItemAnimator {

    public MyDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
