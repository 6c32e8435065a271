/*
 * Opens a MagazineCheckDialog with the given filter options in MagazineFragment's context and
 * attaches a MagazineCheckSelectListener. That listener reaches the fragment through this
 * runnable's owner field to apply the choice.
 */
package com.dorvatro.fragment;

import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.view.MagazineCheckDialog;

class ShowMagazineCheckRunnable implements Runnable {
    final MagazineFragment owner;
    final MagazineCheckInfo.MagazineChecks checks;

    ShowMagazineCheckRunnable(MagazineFragment owner, MagazineCheckInfo.MagazineChecks checks) {
        this.owner = owner;
        this.checks = checks;
    }

    @Override
    public void run() {
        MagazineCheckDialog checkDialog = new MagazineCheckDialog(owner.getViewContext(),checks);
        checkDialog.setListener(new MagazineCheckSelectListener(this));
        checkDialog.show();
    }
}
