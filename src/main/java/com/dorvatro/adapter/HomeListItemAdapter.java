/*
 * Feeds a list of home content entries to a list view with one HomeListItemView per row, reusing
 * the row that comes back as convertView.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvatro.bean.HomeContent;

import java.util.ArrayList;
import java.util.List;

public class HomeListItemAdapter extends BaseAdapter {

	public static final String LOG_TAG = "sampleuser"
			+ HomeListItemAdapter.class.getName();

	private Activity myContext;

	private List<HomeContent> list;

	public HomeListItemAdapter(Activity mContext) {
		super();
		this.myContext = mContext;
		list = new ArrayList<HomeContent>();
	}

	/**
	 * Replaces the list with the given one, kept by reference rather than copied. A null argument
	 * makes the next getCount throw.
	 */
	public void addItem(List<HomeContent> listitem) {
		this.list = listitem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeListItemView itemview = null;
		if (convertView == null) {
			itemview = new HomeListItemView(myContext);
		} else {
			itemview = (HomeListItemView) convertView;
		}
		HomeContent listitem = (HomeContent) list.get(position);
		// Only data types "0" and "1" fill the row, and both use the same setData. Any other or
		// empty type returns the reused row with the previous item's content.
		if (!TextUtils.isEmpty(listitem.dataType)
				&& listitem.dataType.equals("0")) {
			itemview.setData(listitem);
		} else if (!TextUtils.isEmpty(listitem.dataType)
				&& listitem.dataType.equals("1")) {
			itemview.setData(listitem);
		}

		return itemview;
	}
}
