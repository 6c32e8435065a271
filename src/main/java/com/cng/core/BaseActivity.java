/*
 * Activity base class that turns every setContentView overload into one fixed setup sequence. Each
 * overload first installs the content through the framework, so the views exist before any hook
 * runs. It then calls onContentReady, which runs six empty hooks in a set order for subclasses to
 * override.
 */
package com.cng.core;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类Activity：设置布局之后依次调用 initViews、bindViews、initToolbar、initData、initListeners、bindListeners。
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentReady();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentReady();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentReady();
    }

    /**
     * Runs again on each setContentView call, repeating all six hooks.
     */
    private void onContentReady() {
        initViews();
        bindViews();
        initToolbar();
        initData();
        initListeners();
        bindListeners();
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void initToolbar() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }
}
