/*
 * Builds a flat row list from magazines: one "Other" header, then the book-category magazines,
 * then a header before each run of equal years followed by that run's magazines. Headers use view
 * type 1 and span the full grid width, while items use type 0. Both kinds share
 * MagazineViewHolder, which gets the edit-mode flag on every bind, so toggling edit mode rebinds
 * all rows.
 */
package com.dorvatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.contract.MagazineHost;
import com.dorvatro.bean.db.Magazine;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens magazines into a sectioned list of header rows and item rows for a sectioned grid.
 */
public class MagazineAdapter extends RecyclerView.Adapter {

    /**
     * Rebuilt from scratch by each setMagazines call; an index in this list is the adapter
     * position.
     */
    private final ArrayList<MagazineItem> items = new ArrayList<>();
    private MagazineHost host;
    private boolean editMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMagazineHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindMagazine((MagazineViewHolder) viewHolder, i);
    }

    public MagazineAdapter(MagazineHost host) {
        this.host = host;
    }

    /**
     * Book-category entries are removed from the caller's list while being copied, so the list
     * passed in is changed. Years are grouped only while consecutive: a year that reappears after
     * a different one gets a second header.
     */
    public void setMagazines(List<Magazine> magazines) {
        items.clear();
        String year = "";
        int position = 0;
        int section = 0;

        Magazine other = new Magazine();
        String otherString = host.getContext().getString(R.string.str_magazine_other);
        other.setMagazineYear(otherString);
        // The Other header carries a blank magazine whose year is the localized label, and the
        // holder shows that label as plain text.
        items.add(new MagazineItem(true, section, otherString, other));
        section++;
        for (int i = 0; i < magazines.size(); i++) {
            Magazine magazine = magazines.get(i);
            if (!TextUtils.isEmpty(magazine.magazineCate)
                    && magazine.magazineCate.contains(host.getContext().getString(R.string.str_magazine_type_book))) {
                section++;
                // Book items keep position 0, which is the index of the Other header they follow.
                items.add(new MagazineItem(false, position, magazine.magazineYear, magazine));
                magazines.remove(magazine);
                // the next element has moved into this index
                i--;
            }
        }
        for (int i = 0; i < magazines.size(); i++) {
            Magazine magazine = magazines.get(i);
            if (!TextUtils.equals(magazine.magazineYear, year)) {
                // Position becomes the adapter index of the header about to be added. Example with
                // no books and years 2015, 2015, 2014: the Other header is index 0 and section is
                // 1, so i=0 gives position 1. The 2014 magazine at i=2, with section now 2, gives
                // position 4, which is exactly where its header lands.
                position = i + section;
                year = magazine.magazineYear;
                section++;
                items.add(new MagazineItem(true, position, magazine.magazineYear, magazine));
            }
            items.add(new MagazineItem(false, position, magazine.magazineYear, magazine));
        }
        notifyDataSetChanged();
    }

    public MagazineViewHolder createMagazineHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_magazine_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_magazine_normal, parent, false);
        }
        return new MagazineViewHolder(view, host);
    }

    public void bindMagazine(MagazineViewHolder holder, int pos) {
        MagazineItem item = items.get(pos);

        // A header spans all columns of the grid.
        View view = holder.itemView;
        // The existing params are copied on each bind, so a recycled view always has its span
        // reset for its new row type.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
        lp.setFullSpan(item.header);
        view.setLayoutParams(lp);

        holder.bindMagazine(item.magazine, editMode);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).header) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class MagazineItem {
        public String title;
        public Magazine magazine;
        public boolean header;
        public int section;

        public MagazineItem(boolean header, int section, String title, Magazine magazine) {
            super();
            this.header = header;
            this.section = section;
            this.title = title;
            this.magazine = magazine;
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return editMode;
    }
}
