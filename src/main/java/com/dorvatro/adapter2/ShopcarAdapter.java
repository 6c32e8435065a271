/*
 * Shopping-cart adapter built on UltimateRecyclerView's swipeable adapter. Row 0 is a header and
 * cart rows follow from position 1, so an item's index is its position minus one. The adapter owns
 * its items list: setItems copies into it without notifying, while the select, toggle and remove
 * methods change items and then redraw through refreshTotal or notifyDataSetChanged. Each bound
 * ShopcarViewHolder gets the ShopcarView listener for its actions, and refreshTotal requires the
 * context to be a ShoppingCarActivity.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.activity.ShoppingCarActivity;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.content.ShopcarView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopcarAdapter extends com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter {

    private Context context;

    private List<Shopcar> items;

    private ShopcarView listener;

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder getViewHolder(View headerView) {
        return createHeaderHolder(headerView);
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    public void setListener(ShopcarView listener) {
        this.listener = listener;
    }

    public ShopcarAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder createHeaderHolder(View view) {
        // Library wrapper views get GenericViewHolder; any other header view gets
        // SimpleViewHolder.
        if (view instanceof UltimateRecyclerView.CustomRelativeWrapper) {
            return new GenericViewHolder(view);
        } else
            return new SimpleViewHolder(view);
    }

    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false);
        ShopcarViewHolder holder = new ShopcarViewHolder(view, context);
        return holder;
    }

    @Override
    public void onBindViewHolder(com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder holder, int position) {
        // Only cart rows are bound here; header and other holders are skipped.
        if (holder instanceof ShopcarViewHolder) {
            // The superclass bind runs first, before this adapter binds its own data.
            super.onBindViewHolder(holder, position);
            ShopcarViewHolder shopcarViewHolder = (ShopcarViewHolder) holder;
            shopcarViewHolder.setActionListener(listener);
            // Guards the index: with 2 items, position 3 gives index 2 and is skipped.
            if (position - 1 < items.size()) {
                Shopcar item = items.get(position - 1);
                if (item != null) {
                    shopcarViewHolder.bind(item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With items, the count is the items plus two more rows, so 3 items give 5; an empty cart
        // gives 1.
        return items.size() > 0 ? items.size() + 2 : 1;
    }

    @Override
    public int getAdapterItemCount() {
        // Number of real cart rows, without the extra rows that getItemCount adds.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setItems(List<Shopcar> items) {
        this.items.clear();
        // Does not notify, so callers must redraw, for example through refreshTotal.
        this.items.addAll(items);
    }

    public void refreshTotal() {
        // Redraws all rows, then calls the activity's showToast.
        notifyDataSetChanged();
        ((ShoppingCarActivity) context).showToast("");
    }

    public void selectAll(boolean all) {
        if (items != null && items.size() > 0) {
            for (Shopcar item : items) {
                // Null entries are skipped.
                if (item == null) {
                    continue;
                }
                if (all) {
                    item.isSelected = false;
                } else {
                    item.isSelected = true;
                }
            }
        }
        refreshTotal();
    }

    public void toggleSelect(Shopcar current) {
        if (items != null && items.size() > 0) {
            for (Shopcar item : items) {
                if (item == null) {
                    continue;
                }
                // Flips isSelected on every item with the same magazine id, so duplicate entries
                // of one magazine toggle together.
                if (item.getMagazine_id().equals(current.getMagazine_id())) {
                    item.isSelected = !item.isSelected;
                }
            }

        }
        refreshTotal();
    }

    public void removeItem(Shopcar current) {
        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                Shopcar item = items.get(index);
                // Null entries are skipped, and a null current matches nothing.
                if (item == null || current == null) {
                    continue;
                }
                // On a match it notifies adapter position index + 1 because of the header row
                // (list index 2 is adapter position 3), then removes that item and stops, so only
                // the first match is removed.
                if (current.getMagazine_id().equals(item.getMagazine_id())) {
                    //注意添加header带来的坑
                    notifyItemRemoved(index + 1);
                    items.remove(item);
                    break;
                }
            }
        }
        // An emptied cart gets a plain full redraw without the activity callback; otherwise
        // refreshTotal redraws and calls it.
        if (items.size() == 0) {
            notifyDataSetChanged();
        } else {
            refreshTotal();
        }
    }
}
