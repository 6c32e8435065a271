/*
 * Shows a plain list of magazines with one view type and no header rows, so each adapter position
 * is also the item index. Each holder gets the constructor's context when it is created. The
 * current listener is set on every bind, so a later setListener call reaches rows as they are
 * rebound.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.adapter2.MagazineViewHolder;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.MagazineView;
import com.dorvatro.view.BaseListAdapter;

public class MagazineListAdapter extends BaseListAdapter<MagazineViewHolder, Magazine> {

    /**
     * May still be null when rows bind if setListener has not been called yet. Each holder
     * receives whatever value is current.
     */
    private MagazineView listener;
    private Context context;

    public void setListener(MagazineView listener) {
        this.listener = listener;
    }

    public MagazineListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_magazine_list, parent, false);
        return new MagazineViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header count of 0, position is used directly as the index into items.
        Magazine magazine = items.get(position);
        // Null entries leave the holder unbound, keeping whatever it showed before.
        if (magazine != null) {
            ((MagazineViewHolder) holder).setListener(listener);
            ((MagazineViewHolder) holder).bindMagazine(magazine);
        }
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1. This method never returns a separate footer type.
        return 1;
    }

}
