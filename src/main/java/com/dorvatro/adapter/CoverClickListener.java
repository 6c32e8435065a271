/*
 * Opens the magazine cover screen for the magazine the shared view holder holds at click time, so
 * rebinding the holder changes the target.
 */
package com.dorvatro.adapter;

import android.view.View;

import com.dorvatro.activity.MagazineCoverActivity;

class CoverClickListener implements View.OnClickListener {
    final MagazineViewHolder holder;

    CoverClickListener(MagazineViewHolder magazineViewHolder) {
        holder = magazineViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.magazine != null) {
            MagazineCoverActivity.start(holder.host.getContext(), holder.magazine);
        }
    }
}
