/*
 * Base RecyclerView adapter that lays out header rows, then the data items, then one footer row
 * while more pages remain. Subclasses supply the headers and item holders; the base creates only
 * the footer holder. The setters do not notify, so callers must refresh the adapter themselves;
 * only clear notifies.
 */
package com.dorvatro.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类：头部 + 数据 + 可选的“加载更多”尾部（类型 1000）。
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The base does not override getItemViewType, so subclasses must return this type at the
     * footer position for a footer to appear.
     */
    public static final int TYPE_FOOTER = 1000;

    /**
     * 数据列表，始终是同一个 ArrayList。
     */
    public final List<T> items = new ArrayList<>();

    private boolean hasMore;

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract int getHeaderCount();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_footer, parent, false);
            return new FooterHolder(footer);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // With 1 header, 10 items and more pages: 1 + 10 + 1 = 12 rows.
        return getHeaderCount() + items.size() + (hasFooter() ? 1 : 0);
    }

    public List<T> getItems() {
        return items;
    }

    public void setRecords(List<? extends T> records) {
        items.clear();
        if (records != null) {
            items.addAll(records);
        }
    }

    public void addItems(List<? extends T> records) {
        if (records != null) {
            items.addAll(records);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 还有下一页且已有数据时显示尾部。
     */
    public boolean hasFooter() {
        // An empty list shows no footer even when hasMore is set.
        return hasMore && items.size() > 0;
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
