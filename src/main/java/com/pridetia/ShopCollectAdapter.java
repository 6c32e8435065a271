/*
 * Adapter over a list of favorited goods. Each item is shown in a ShopCollectView that is created
 * once and refilled when the list hands it back.
 */
package com.pridetia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltavio.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表，每行是一个 ShopCollectView
 */
public class ShopCollectAdapter extends BaseAdapter {
	private Context myContext;
	private List<Goods> list = new ArrayList<Goods>();

	public ShopCollectAdapter(Context context) {
		myContext = context;
	}

	/**
	 * Replaces the list instead of appending and keeps the caller's list object; a null list makes
	 * getCount throw.
	 */
	public void addItems(List<Goods> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Goods getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCollectView view;
		if (convertView == null) {
			view = new ShopCollectView(myContext);
		} else {
			// The cast assumes every convertView is a ShopCollectView.
			view = (ShopCollectView) convertView;
		}
		view.setData(list.get(position));
		return view;
	}
}
