/*
 * Dialog base that runs setup hooks once a layout resource is installed, and that sizes its window
 * as a fraction of the screen. Only the resource-id overload of setContentView is overridden, so
 * passing a View skips initViews, initData and initListeners.
 */
package com.cng.core;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基类Dialog：设置布局之后依次调用 initViews、initData、initListeners。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initData();
        initListeners();
    }

    protected abstract void initViews();

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * 以屏幕宽高的比例设置窗口大小，1 为整屏。
     */
    public void setWindowSize(float widthScale, float heightScale) {
        Window window = getWindow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: widthPixels 1080 and widthScale 0.8 give 864; the int cast truncates any
        // fraction.
        params.width = (int) (metrics.widthPixels * widthScale);
        params.height = (int) (metrics.heightPixels * heightScale);
        window.setAttributes(params);
    }
}
