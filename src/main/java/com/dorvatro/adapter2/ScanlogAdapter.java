/*
 * Lists scan-log entries behind the same fixed first row the collect list uses, reusing its empty
 * layout. setScanlogs fills the adapter's own list, and adapter position p (p ≥ 1) shows index p −
 * 1. Each bind gives the holder a new ScanlogDeleteBridge. A confirmed delete therefore reaches
 * deleteScanlog, which removes the entry from the database and the list and redraws.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Scanlog;

import java.util.ArrayList;
import java.util.List;

public class ScanlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Scanlog> scanlogs;

    public ScanlogAdapter(Context context) {
        this.context = context;
        this.scanlogs = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 builds the first row. Any other value falls through to case 1 and builds a
        // scan-log row.
        switch (viewType) {
            case 0:
                holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_manager_empty, null));
                break;
            default:
            case 1:
                holder = new ScanlogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_manager_scanlog, null), context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                if (null != holder && holder instanceof ScanlogViewHolder) {
                    ScanlogViewHolder viewHolder = (ScanlogViewHolder) holder;
                    // A new bridge is set on every bind rather than at creation, replacing
                    // whatever listener the holder had.
                    viewHolder.setListener(new ScanlogDeleteBridge(this));
                    // Position 1 gets no left padding on the check view; every later row gets
                    // 25dp.
                    if (position == 1) {
                        viewHolder.setSelectMode(false);
                    } else {
                        viewHolder.setSelectMode(true);
                    }
                    // With 2 entries, positions 1 and 2 read indexes 0 and 1. A higher position
                    // binds nothing and keeps the holder's previous content.
                    if ((position - 1) < scanlogs.size() )  {
                        Scanlog scanlog = scanlogs.get(position - 1);
                        if (null != scanlog) {
                            viewHolder.bind(scanlog);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes from the database, then removes the entry from the list by equals and redraws
     * everything. An entry missing from the list still causes the refresh.
     */
    void deleteScanlog(Scanlog scanlog) {
        DBUtils.deleteScanLog(context, scanlog);

        scanlogs.remove(scanlog);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the entry count plus one for the first row, or 1 when there are no entries;
        // e.g. 5 logs give 6 rows.
        return scanlogs.size() > 0 ? scanlogs.size() + 1 : 1;
    }

    /**
     * Copies the given list into the adapter's own list.
     */
    public void setScanlogs(List<Scanlog> list) {
        scanlogs.clear();
        scanlogs.addAll(list);
        notifyDataSetChanged();
    }
}
