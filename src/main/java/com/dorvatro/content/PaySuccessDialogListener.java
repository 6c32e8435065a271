/*
 * Click handler for the Alipay success dialog. It saves the current order id as paid and disables
 * paying, without checking the dialog type or any flag.
 */
package com.dorvatro.content;

import android.content.DialogInterface;

import com.dorvatro.AppContext;

class PaySuccessDialogListener implements DialogInterface.OnClickListener {
    final PayPresenterImpl presenter;

    PaySuccessDialogListener(PayPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.savePaidOrder(this.presenter.view.getActivity(), this.presenter.view.getOrderId());
        this.presenter.view.setPayEnabled(false);
    }
}
