/*
 * Reports a click on a picture cell by the position it was bound at; the adapter installs it only
 * while it has a listener.
 */
package com.dorvatro.adapter;

import android.view.View;

class PicItemClickListener implements View.OnClickListener {
    final PicAdapter adapter;
    final int position;

    PicItemClickListener(PicAdapter picAdapter, int i) {
        adapter = picAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPicClick(position);
    }
}
