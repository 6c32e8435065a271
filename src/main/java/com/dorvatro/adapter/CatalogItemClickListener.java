/*
 * Relays a row click to the holder's listener with the catalog and position from the most recent
 * bind. Nothing happens if no listener was set.
 */
package com.dorvatro.adapter;

import android.view.View;

class CatalogItemClickListener implements View.OnClickListener {

    final CatalogViewHolder holder;

    CatalogItemClickListener(CatalogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(holder.catalog, holder.position);
        }
    }

}
