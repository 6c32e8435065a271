/*
 * Click handler for the result dialog that onActivityResult2 shows. It dismisses the dialog and,
 * when built with paySuccess true, saves the current order id as paid and disables the view's pay
 * action.
 */
package com.dorvatro.content;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorvatro.AppContext;

class PayResultDialogListener implements DialogInterface.OnClickListener {

    private final PayPresenterImpl presenter;
    private final boolean paySuccess;

    PayResultDialogListener(PayPresenterImpl presenter, boolean paySuccess) {
        this.presenter = presenter;
        this.paySuccess = paySuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens unless the dialog is an AlertDialog, so the paid state is recorded only
        // through that dialog type.
        if (dialog instanceof AlertDialog) {
            dialog.dismiss();
            if (this.paySuccess) {
                AppContext.savePaidOrder(this.presenter.view.getActivity(),
                        this.presenter.view.getOrderId());
                this.presenter.view.setPayEnabled(false);
            }
        }

    }

}
