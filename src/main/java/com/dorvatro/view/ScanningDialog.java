/*
 * Shows the scanning layout as a dialog the user cannot close with the back key or by touching
 * outside, so code must close it, e.g. through dismissIfShowing.
 */
package com.dorvatro.view;

import android.content.Context;

import com.cng.core.BaseDialog;
import com.dorvatro.R;

public class ScanningDialog extends BaseDialog {

    public ScanningDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.dialog_scanning);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Skips dismiss when the dialog is not showing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
