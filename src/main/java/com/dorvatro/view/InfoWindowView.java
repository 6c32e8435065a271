/*
 * Marker bubble with one text line, inflated into itself on construction and updated through
 * setText.
 */
package com.dorvatro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;

/**
 * 地图标记的信息气泡
 */
public class InfoWindowView extends LinearLayout {

    private TextView textView;

    public InfoWindowView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout, so the findViewById call below can find
        // the text view.
        LayoutInflater.from(context).inflate(R.layout.view_info_window, this);
        textView = (TextView) findViewById(R.id.textview_info);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
