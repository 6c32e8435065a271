/*
 * Draws one article catalog row in a staggered grid and forwards clicks to a listener. Each bind
 * stores the catalog and position for the click listener, then picks a layout from position mod 3:
 * one full-width row at single height, followed by two side-by-side cells at double height. If the
 * entry has an image, the image is loaded from a cached file when one exists and from the URL
 * otherwise, and the text block sits at the bottom in the second colour pair. Without an image the
 * text is centred and uses the first colour pair.
 */
package com.dorvatro.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.contract.MagazineCatalogView;
import com.dorvatro.view.CngDraweeView;

import java.io.File;

public class CatalogViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView authorView;
    private ImageView freeIcon;
    private CngDraweeView imageView;
    private LinearLayout textLayout;

    private MagazineCatalogView host;
    /**
     * Pixel sizes read once in bindViews. topMargin is also the inner gap given to each of the two
     * half-width cells.
     */
    private int topMargin;
    private int singleHeight;
    private int doubleHeight;

    /**
     * Written by bind and read by CatalogItemClickListener when the row is clicked.
     */
    ArticleCatalog catalog;
    int position;
    CatalogItemListener listener;

    public CatalogViewHolder(View itemView, MagazineCatalogView host, CatalogItemListener listener) {
        super(itemView);

        // host must be set before bindViews, which reads dimensions through host.getContext().
        this.host = host;
        this.listener = listener;

        bindViews();
        setupClick();
    }

    private void bindViews() {
        titleView = (TextView) itemView.findViewById(R.id.textView_title);
        authorView = (TextView) itemView.findViewById(R.id.textView_author);
        freeIcon = (ImageView) itemView.findViewById(R.id.imageView_free);
        imageView = (CngDraweeView) itemView.findViewById(R.id.draweeview_image);
        textLayout = (LinearLayout) itemView.findViewById(R.id.layout_text);

        Resources resource = host.getContext().getResources();
        topMargin = resource.getDimensionPixelSize(R.dimen.catalog_top_margin);
        singleHeight = resource.getDimensionPixelSize(R.dimen.catalog_single_height);
        doubleHeight = resource.getDimensionPixelSize(R.dimen.catalog_double_height);
    }

    private void setupClick() {
        itemView.setOnClickListener(new CatalogItemClickListener(this));
    }

    public void bind(ArticleCatalog catalog, int position) {
        this.catalog = catalog;
        this.position = position;

        titleView.setText(catalog.title);
        authorView.setText(catalog.author);

        // INVISIBLE keeps the icon's space, so free and paid rows lay out their text the same way.
        if (catalog.isFree()) {
            freeIcon.setVisibility(View.VISIBLE);
        } else {
            freeIcon.setVisibility(View.INVISIBLE);
        }

        // 设置位置
        StaggeredGridLayoutManager.LayoutParams params = null;
        // For example, positions 0, 3 and 6 get the full-span row. Positions 1 and 4 get a right
        // margin, and 2 and 5 get a left margin, so the pair is split by two margins.
        switch(position % 3) {
        case 0:
            params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    singleHeight);
            params.topMargin = topMargin;
            params.bottomMargin = topMargin;
            // Full span makes this item cross every column of the staggered grid.
            params.setFullSpan(true);
            itemView.setLayoutParams(params);
            break;
        case 1:
            params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    doubleHeight);
            params.topMargin = topMargin;
            params.bottomMargin = topMargin;
            params.rightMargin = topMargin;
            // Not full span, so this cell takes one column next to its partner.
            params.setFullSpan(false);
            itemView.setLayoutParams(params);
            break;
        case 2:
            params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    doubleHeight);
            // Reads the same catalog_top_margin dimension that topMargin cached, so the vertical
            // spacing matches case 1.
            params.topMargin = host.getContext().getResources().getDimensionPixelSize(R.dimen.catalog_top_margin);
            params.bottomMargin = host.getContext().getResources().getDimensionPixelSize(R.dimen.catalog_top_margin);
            params.leftMargin = topMargin;
            params.setFullSpan(false);
            itemView.setLayoutParams(params);
            break;
        }

        // 配图或文字
        String imgUrl = catalog.imageUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // A locally cached copy of the image is used before the network URL.
            File file = HttpCache.getCachedFile(imgUrl);
            imageView.setVisibility(View.VISIBLE);
            if (file != null) {
                imageView.setImageURI(Uri.fromFile(file));
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(imgUrl));
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textLayout
                    .getLayoutParams();
            // Passing 0 removes CENTER_VERTICAL. A recycled holder that last showed a text-only
            // row would otherwise keep that rule alongside ALIGN_PARENT_BOTTOM.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textLayout.setLayoutParams(layoutParams);

            titleView.setTextColor(host.getContext().getResources()
                    .getColor(R.color.color_catalog_primary_text_2));
            authorView.setTextColor(host.getContext().getResources()
                    .getColor(R.color.color_catalog_secondary_text_2));
        } else {
            // INVISIBLE keeps the image's space while hiding whatever image a recycled holder last
            // showed.
            imageView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textLayout
                    .getLayoutParams();
            // Removes the bottom alignment left by an earlier image row before centring the text.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textLayout.setLayoutParams(layoutParams);

            titleView.setTextColor(host.getContext().getResources()
                    .getColor(R.color.color_catalog_primary_text_1));
            authorView.setTextColor(host.getContext().getResources()
                    .getColor(R.color.color_catalog_secondary_text_1));
        }
    }

    /**
     * Row click callback. position is the value passed to bind, not a fresh lookup of the adapter
     * position.
     */
    public interface CatalogItemListener {
        void onItemClick(ArticleCatalog catalog, int position);
    }

}
