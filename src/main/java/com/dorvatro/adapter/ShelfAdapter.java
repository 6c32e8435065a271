/*
 * Feeds magazines to a shelf view. Each magazine is drawn as a ShelfItemView that is created on
 * demand and refilled when recycled.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvatro.bean.Magazine;

import java.util.ArrayList;

/**
 * 书架杂志适配器
 */
public class ShelfAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<Magazine> beanList;

    public ShelfAdapter(Activity context) {
        mContext = context;
        beanList = new ArrayList<Magazine>();
    }

    /**
     * With clear set, the new items replace the current ones; otherwise they are appended. For
     * example, holding three items and calling addItem with two and true leaves a count of two.
     */
    public void addItem(ArrayList<Magazine> list, boolean clear) {
        if (clear) {
            beanList.clear();
        }
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return beanList.size();
    }

    public Magazine getItem(int position) {
        return beanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter creates only ShelfItemView rows, so the cast on a recycled view holds.
        if (convertView == null) {
            convertView = new ShelfItemView(mContext);
        }
        ((ShelfItemView) convertView).setData(beanList.get(position));
        return convertView;
    }
}
