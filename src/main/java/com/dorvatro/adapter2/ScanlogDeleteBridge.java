/*
 * Forwards a holder's delete request to the adapter's deleteScanlog, removing the entry from the
 * database and the list.
 */
package com.dorvatro.adapter2;

import com.dorvatro.bean.db.Scanlog;

class ScanlogDeleteBridge implements ScanlogViewHolder.OnScanlogDeleteListener {
    final ScanlogAdapter adapter;

    ScanlogDeleteBridge(ScanlogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete(Scanlog scanlog) {
        adapter.deleteScanlog(scanlog);
    }
}
