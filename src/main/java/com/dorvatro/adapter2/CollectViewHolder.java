/*
 * Holds the views of one collect row and fills them from an entry in bind. Click and long-click
 * listeners go on the row container at construction. Those listeners read the package-visible
 * collect, context and listener fields, so bind must run before a tap is handled. setListener must
 * also run before a confirmed delete has any effect. setSelectMode only shifts the check view by
 * changing its left padding.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CollectViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView coverView;
    private RelativeLayout container;
    private ImageView checkView;
    private TextView titleView;
    private TextView timeView;
    /**
     * The last bound entry. It is null until bind runs, and the click and delete classes read it.
     */
    BookmarkAndCollect collect;
    Context context;
    OnBookmarkDeleteListener listener;

    public void setListener(OnBookmarkDeleteListener listener) {
        this.listener = listener;
    }

    public CollectViewHolder(View itemView, Context context) {
        super(itemView);

        // findViews must come before bindListeners, which uses container. context is assigned
        // afterwards, but the listeners only read it when tapped.
        findViews(itemView);
        bindListeners();
        this.context = context;
    }

    /**
     * The cover is loaded by parsing the entry's image string as a Uri; the time text comes from
     * TimeUtils.formatDateTime.
     */
    public void bind(BookmarkAndCollect collect) {
        this.collect = collect;
        coverView.setImageURI(Uri.parse(collect.getMagazine_image()));
        titleView.setText(collect.getMagazine_title());
        timeView.setText(TimeUtils.formatDateTime(collect.getMagazine_time()));
    }

    private void bindListeners() {
        container.setOnClickListener(new CollectClickListener(this));
        container.setOnLongClickListener(new CollectLongClickListener(this));
    }

    private void findViews(View view) {
        container = (RelativeLayout) view.findViewById(R.id.relative_collect_article);
        coverView = (SimpleDraweeView) view.findViewById(R.id.draweeview_bk);
        checkView = (ImageView) view.findViewById(R.id.imagview_collect_article);
        titleView = (TextView) view.findViewById(R.id.textview_name);
        timeView = (TextView) view.findViewById(R.id.textview_time);
    }

    public void setSelectMode(boolean isSelect) {
        // 25dp is converted to pixels for the screen. Select mode uses it as left padding;
        // otherwise padding is reset to zero. The reset matters because a reused holder keeps its
        // old padding.
        int w = (int) DisplayUtils.dpToPx(context, 25);
        if (isSelect) {
            checkView.setPadding(w, 0, 0, 0);
        } else {
            checkView.setPadding(0, 0, 0, 0);
        }
    }

    public interface OnBookmarkDeleteListener {
        void onDelete(BookmarkAndCollect collect);
    }
}
