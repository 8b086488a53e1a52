/*
 * Wraps MineFragment.initData as a Runnable for delayed posting; the fragment stays referenced
 * until the runnable runs.
 */
package app.lib.mine.ui.fragment;

import com.renlemex.mine.ui.fragment.MineFragment;

/**
 * 延时后初始化我的页面的数据
 */
public class InitRunnable implements Runnable {
    private final MineFragment fragment;

    public InitRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
