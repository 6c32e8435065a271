/*
 * Passes the holder's current magazine to the host's delete handler on click, and does nothing
 * while the holder has never been bound.
 */
package com.dorvatro.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MagazineViewHolder holder;

    DeleteClickListener(MagazineViewHolder magazineViewHolder) {
        holder = magazineViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.magazine != null) {
            holder.host.onDeleteMagazine(holder.magazine);
        }
    }
}
