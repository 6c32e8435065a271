/*
 * Loading dialog built from a fixed style and layout.
 */
package com.dorvatro.view;

import android.app.Dialog;
import android.content.Context;

import com.dorvatro.R;

/**
 * 加载中对话框。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.dialog_loading);
        // Touches outside do not dismiss it; the back key can still cancel it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
    }
}
