/*
 * Row that inflates view_more_header_item into itself and keeps its left image, left text and
 * right text; each setter forwards to one of those children, so the layout must contain all three
 * ids.
 */
package com.dorvatro.view.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;

/**
 * “更多”页头部的一行：左侧图标与文字，右侧文字（可单独点击）。
 */
public class MoreHeaderItemView extends RelativeLayout {

    private ImageView leftImage;
    private TextView leftText;
    private TextView rightText;

    public MoreHeaderItemView(Context context) {
        this(context, null);
    }

    public MoreHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_more_header_item, this, true);
        leftImage = (ImageView) findViewById(R.id.imageview_left);
        leftText = (TextView) findViewById(R.id.textview_left);
        rightText = (TextView) findViewById(R.id.textview_right);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftString(String text) {
        leftText.setText(text);
    }

    public void setRightString(String text) {
        rightText.setText(text);
    }

    public void setRightVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden right text takes no space.
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightClickListener(OnClickListener listener) {
        // Only the right text gets this listener; clicks on the rest of the row are not handled
        // here.
        rightText.setOnClickListener(listener);
    }
}
