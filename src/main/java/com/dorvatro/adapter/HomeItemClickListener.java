/*
 * Reports a click on a home list row. It turns the adapter position into an item index by
 * subtracting the header rows; for example, position 5 with 2 headers opens index 3.
 */
package com.dorvatro.adapter;

import android.view.View;

class HomeItemClickListener implements View.OnClickListener {

    final HomeListAdapter adapter;
    /**
     * The adapter position captured at bind time, converted to an index only when the row is
     * clicked.
     */
    final int position;

    HomeItemClickListener(HomeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 列表点击
        adapter.listener.openList(adapter.items, position - adapter.getHeaderCount());
    }

}
