/*
 * Shows saved collect entries in a RecyclerView, with one row built from the empty-item layout
 * always placed at position 0 ahead of them. The adapter keeps its own copy of the entries, filled
 * by setCollects. Adapter position p (p ≥ 1) shows list index p − 1. Each entry holder is given a
 * CollectDeleteBridge, so a confirmed long-press delete comes back into deleteCollect, which drops
 * the entry from the database and from the list and then redraws.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.bean.db.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BookmarkAndCollect> collects;

    public CollectAdapter(Context context) {
        this.context = context;
        this.collects = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 builds the first row. Any other value falls from default into case 1 and
        // builds an entry row.
        switch (viewType) {
            case 0:
                holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_manager_empty, null));
                break;
            default:
            case 1:
                holder = new CollectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_manager, null), context);
                ((CollectViewHolder) holder).setListener(new CollectDeleteBridge(this));
                break;
        }
        return holder;
    }

    /**
     * The database row is deleted first. The entry is then removed from the list by equals, and
     * everything is redrawn. If the entry is not in the list, remove does nothing, but the full
     * refresh still runs.
     */
    void deleteCollect(BookmarkAndCollect collect) {
        DBUtils.deleteBookmark(context, collect);

        collects.remove(collect);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                if (null != holder && holder instanceof CollectViewHolder) {
                    CollectViewHolder collectViewHolder = (CollectViewHolder) holder;
                    // The first entry row (position 1) gets no left padding on its check view;
                    // each later row gets the 25dp offset.
                    if (position == 1) {
                        collectViewHolder.setSelectMode(false);
                    } else {
                        collectViewHolder.setSelectMode(true);
                    }
                    // Position 1 reads index 0. getItemCount keeps positions within list size + 1,
                    // so no bounds check is done here.
                    BookmarkAndCollect collect = collects.get(position - 1);
                    if (null != collect) {
                        collectViewHolder.bind(collect);
                    }
                }
                break;
            default:
                break;
        }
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
        // With 3 entries the count is 4 (one first row plus 3). With none it is 1, so only the
        // first row shows.
        return collects.size() > 0 ? collects.size() + 1 : 1;
    }

    /**
     * Copies the given list into the adapter's own list instead of keeping the caller's reference.
     */
    public void setCollects(List<BookmarkAndCollect> list) {
        collects.clear();
        collects.addAll(list);
        notifyDataSetChanged();
    }
}
