/*
 * Adapter over a list of exchange records. Each record is shown in an ExchangeLogView that is
 * created once and refilled when the list hands it back as convertView.
 */
package com.pridetia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltavio.bean.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理币兑换商品的记录，每行是一个 ExchangeLogView
 */
public class ExchangeLogDilibiAdapter extends BaseAdapter {
	private Context myContext;
	private List<Log> list = new ArrayList<Log>();

	public ExchangeLogDilibiAdapter(Context context) {
		myContext = context;
	}

	/**
	 * Replaces the list instead of appending and keeps the caller's list object; a null list makes
	 * getCount throw.
	 */
	public void addItems(List<Log> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Log getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeLogView view;
		if (convertView == null) {
			view = new ExchangeLogView(myContext);
		} else {
			// The cast assumes every convertView is an ExchangeLogView.
			view = (ExchangeLogView) convertView;
		}
		view.setData(list.get(position));
		return view;
	}
}
