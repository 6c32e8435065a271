/*
 * Opens an article only when the magazine is paid for or the article is free. Otherwise the host
 * shows a pay prompt and nothing opens.
 */
package com.dorvatro.adapter;

import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.bean.db.ArticleCatalog;

class CatalogItemClickAdapter implements CatalogViewHolder.CatalogItemListener {

    final CatalogListAdapter adapter;

    CatalogItemClickAdapter(CatalogListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(ArticleCatalog catalog, int position) {
        if (!adapter.magazine.isPaid() && !catalog.isFree()) {
            adapter.host.showPayPrompt();
            return;
        }
        // Passes the whole current catalog list and the clicked position, not just the clicked
        // entry.
        ArticleActivity.startFromMagazine(adapter.host.getContext(), adapter.magazine, adapter.catalogs,
                position);
    }

}
