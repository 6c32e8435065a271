/*
 * Holds one scan-log row's views and fills title, time and a type icon from an entry in bind.
 * Click and long-click listeners go on the container at construction. They read the
 * package-visible scanlog, context and listener fields, so a row must be bound before a tap is
 * handled. setSelectMode offsets the check view with left padding.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.db.Scanlog;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.TimeUtils;

public class ScanlogViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    private ImageView checkView;
    private ImageView typeIcon;
    private TextView titleView;
    private TextView timeView;
    /**
     * The last bound entry. It is null before bind, and the click and delete classes read it.
     */
    Scanlog scanlog;
    Context context;
    OnScanlogDeleteListener listener;

    public void setListener(OnScanlogDeleteListener listener) {
        this.listener = listener;
    }

    public ScanlogViewHolder(View itemView, Context context) {
        super(itemView);

        // findViews must run first because bindListeners attaches to container. context is only
        // read later, inside the listeners and setSelectMode.
        findViews(itemView);
        bindListeners();
        this.context = context;
    }

    private void bindListeners() {
        container.setOnClickListener(new ScanlogClickListener(this));
        container.setOnLongClickListener(new ScanlogLongClickListener(this));
    }

    private void findViews(View view) {
        container = (RelativeLayout) view.findViewById(R.id.relative_collect_article);
        typeIcon = (ImageView) view.findViewById(R.id.imageview_scanlog);
        checkView = (ImageView) view.findViewById(R.id.imagview_collect_article);
        titleView = (TextView) view.findViewById(R.id.textview_name);
        timeView = (TextView) view.findViewById(R.id.textview_time);
    }

    public void setSelectMode(boolean isSelect) {
        // Converts 25dp to pixels. Select mode applies it as left padding; otherwise the padding
        // is reset to zero so a reused holder drops an earlier offset.
        int w = (int) DisplayUtils.dpToPx(context, 25);
        if (isSelect) {
            checkView.setPadding(w, 0, 0, 0);
        } else {
            checkView.setPadding(0, 0, 0, 0);
        }
    }

    public void bind(Scanlog scanlog) {
        this.scanlog = scanlog;

        titleView.setText(scanlog.getScan_title());
        timeView.setText(TimeUtils.formatDateTime(scanlog.getScan_time()));

        // Types 4 and 5 share the article icon. Any other value leaves the icon unchanged, so a
        // recycled holder keeps the icon of the row it showed before.
        switch (scanlog.getScan_type()) {
            case 1: //1:视频,2:音频,3:地图,4:图文,5:本期书籍,6:图片
                typeIcon.setImageResource(R.mipmap.image_data_type_video);
                break;
            case 2:
                typeIcon.setImageResource(R.mipmap.image_data_type_music);
                break;
            case 3:
                typeIcon.setImageResource(R.mipmap.image_data_type_map);
                break;
            case 4:
            case 5:
                typeIcon.setImageResource(R.mipmap.image_data_type_article);
                break;
            case 6:
                typeIcon.setImageResource(R.mipmap.image_data_type_pic);
                break;
        }
    }

    public interface OnScanlogDeleteListener {
        void onDelete(Scanlog scanlog);
    }
}
