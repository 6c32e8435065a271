/*
 * Buy-or-download button handler for the cover screen. Unpaid magazines go to the shopping cart,
 * and paid ones are queued for download unless the local record already marks them done.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.utils.ToastUtils;

class MagazineCoverPayClickListener implements View.OnClickListener {
    final MagazineCoverActivity activity;

    MagazineCoverPayClickListener(MagazineCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.magazine.isPaid()) {
            Magazine myMagazine = DBUtils.getMyMagazine(activity, activity.magazine.magazineId);
            // A local record with state 1 gets a fixed toast instead of a second download; a
            // missing record falls through to the download path.
            if(myMagazine != null && myMagazine.state == 1) {
                ToastUtils.showToast("已下载");
            } else {
                // syncService is null until the service connection binds, so a tap before binding
                // does nothing.
                if (activity.syncService != null) {
                    activity.syncService.enqueueDownload(activity.magazine);
                }
            }
        } else {
            activity.shopCarView.addToCart(activity.magazine);
        }
    }
}
