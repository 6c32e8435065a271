/*
 * Feeds a RecyclerView with the article catalog entries of one magazine. It keeps its own list,
 * which setCatalogs replaces as a whole. Every holder gets a new CatalogItemClickAdapter that
 * points back at this adapter, so a click reads the magazine and the current list at click time.
 */
package com.dorvatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.contract.MagazineCatalogView;

import java.util.ArrayList;
import java.util.List;

public class CatalogListAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible, like magazine and catalogs, because CatalogItemClickAdapter reads them when
     * a row is clicked.
     */
    MagazineCatalogView host;
    Magazine magazine;
    /**
     * Created in the constructor and never reassigned, so getItemCount returns 0 before any
     * setCatalogs call.
     */
    ArrayList<ArticleCatalog> catalogs;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is not used.
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((CatalogViewHolder) holder, position);
    }

    public CatalogListAdapter(MagazineCatalogView host, Magazine magazine) {
        this.host = host;
        this.magazine = magazine;
        this.catalogs = new ArrayList<ArticleCatalog>();
    }

    public void setCatalogs(List<ArticleCatalog> catalogs) {
        // Copies into the existing list instead of keeping the caller's list, so later changes to
        // the argument do not reach the adapter until setCatalogs is called again.
        this.catalogs.clear();
        this.catalogs.addAll(catalogs);
        notifyDataSetChanged();
    }

    public CatalogViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_single, parent, false);
        return new CatalogViewHolder(itemView, host, new CatalogItemClickAdapter(this));
    }

    public void bindHolder(CatalogViewHolder holder, int position) {
        // The position is passed along so the holder can choose its grid shape from position % 3.
        holder.bind(catalogs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

}
