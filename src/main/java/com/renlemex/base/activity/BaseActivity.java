/*
 * Activity base whose onCreate inflates the subclass's layout between two init hooks.
 */
package com.renlemex.base.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础 Activity：initBeforeSetContentView -> setContentView(getContentViewResId()) ->
 * initAfterSetContentView。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @LayoutRes
    public abstract int getContentViewResId();

    /**
     * setContentView 之前（窗口特性等）
     */
    public void initBeforeSetContentView() {
    }

    /**
     * setContentView 之后（查找控件、加载数据）
     */
    public abstract void initAfterSetContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because window features must be requested before content is
        // set. Code that looks up views belongs in initAfterSetContentView, which runs only after
        // the layout is inflated.
        initBeforeSetContentView();
        setContentView(getContentViewResId());
        initAfterSetContentView();
    }
}
