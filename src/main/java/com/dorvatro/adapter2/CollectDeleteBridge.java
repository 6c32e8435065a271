/*
 * Passes a holder's delete request to the adapter's deleteCollect, which removes the entry from
 * the database and the shown list.
 */
package com.dorvatro.adapter2;

import com.dorvatro.bean.db.BookmarkAndCollect;

class CollectDeleteBridge implements CollectViewHolder.OnBookmarkDeleteListener {
    final CollectAdapter adapter;

    CollectDeleteBridge(CollectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete(BookmarkAndCollect bookmarkAndCollect) {
        adapter.deleteCollect(bookmarkAndCollect);
    }
}
