/*
 * Holds one magazine row or header and fills its text, cover and status views from a Magazine.
 * Each view is null-checked, so one holder works with either inflated layout whatever ids it
 * contains. The magazine field is the shared state that the cover and delete click listeners read
 * when tapped, so a row must be bound before its clicks do anything.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.contract.MagazineHost;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.view.CngDraweeView;

public class MagazineViewHolder extends RecyclerView.ViewHolder {
    private TextView yearView;
    private TextView numberView;
    private CngDraweeView coverView;
    private TextView deleteView;
    private TextView loadedView;

    /**
     * Format strings are read once per holder and applied to the year and month on every bind.
     */
    private String yearFormat;
    private String monthFormat;
    MagazineHost host;
    Magazine magazine;
    private Context context;

    public MagazineViewHolder(View view, MagazineHost host) {
        super(view);
        this.host = host;
        context = view.getContext();

        yearFormat = context.getResources().getString(R.string.str_magazine_year);
        monthFormat = context.getResources().getString(R.string.str_magazine_month);
        bindViews(view);
        setListeners();
    }

    private void bindViews(View view) {
        yearView = (TextView) view.findViewById(R.id.textView_year);
        numberView = (TextView) view.findViewById(R.id.textView_number);
        coverView = (CngDraweeView) view.findViewById(R.id.draweeview_magazine);
        deleteView = (TextView) view.findViewById(R.id.textView_delete);
        loadedView = (TextView) view.findViewById(R.id.textView_loaded);
    }

    private void setListeners() {
        if (coverView != null) {
            coverView.setOnClickListener(new CoverClickListener(this));
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(new DeleteClickListener(this));
        }
    }

    public void bindMagazine(Magazine magazine, boolean editMode) {
        if (magazine != null) {
            // A null magazine leaves the previous binding, and the listeners' target, unchanged.
            this.magazine = magazine;
            if (yearView != null) {
                // The Other header's label is shown as it is, not passed through the year format.
                if (context.getString(R.string.str_magazine_other).equals(magazine.magazineYear)) {
                    yearView.setText(magazine.magazineYear);
                } else {
                    yearView.setText(String.format(yearFormat, magazine.magazineYear));
                }
            }
            if (numberView != null) {
                numberView.setText(String.format(monthFormat, magazine.magazineMonth));
            }
            if (coverView != null) {
                Uri uri = Uri.parse(magazine.magazineCoverSmall);
                coverView.setImageURI(uri);
            }
            // Loaded and delete visibility are only touched when the id is non-empty; otherwise
            // they keep whatever a previous bind set.
            if (!TextUtils.isEmpty(this.magazine.magazineId)) {
                boolean hasLoad = DBUtils.isMagazineLoaded(host.getContext(), this.magazine.magazineId);
                if (loadedView != null) {
                    loadedView.setVisibility(hasLoad ? View.VISIBLE : View.INVISIBLE);
                }
                if (deleteView != null) {
                    // The delete view shows only in edit mode, and only for a magazine the
                    // database reports as loaded.
                    if (editMode) {
                        deleteView.setVisibility(hasLoad ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        deleteView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
