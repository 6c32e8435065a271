/*
 * A tap on a scan-log row hands the holder's context and current entry to
 * ScanHandler.handleScanLog.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.dorvatro.utils.ScanHandler;

class ScanlogClickListener implements View.OnClickListener {
    final ScanlogViewHolder holder;

    ScanlogClickListener(ScanlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ScanHandler.handleScanLog(holder.context, holder.scanlog);
    }
}
