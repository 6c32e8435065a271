/*
 * Lays out a magazine directory in a one-column waterfall list, with rows alternating between one
 * item and a pair. getCount turns the item count into a row count, and getIndex maps each row back
 * to the index of its first item. Each row view is built fresh and given the item, its index and
 * the shared click listener. Paired rows also get the full list and the purchase flag.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;
import com.dorvatro.view.DirectoryDoubleItemView;
import com.dorvatro.view.DirectorySingleItemView;
import com.lanbelia.view.waterfall.WaterAdapter;

import java.util.ArrayList;
import java.util.TreeSet;

public class MagazineDirectoryAdapter extends WaterAdapter {
	private ArrayList<DirItem> mData = new ArrayList<DirItem>();
	private Context mContext;
	private View.OnClickListener itemClick;
	private TreeSet mSeparatorsSet = new TreeSet();
	private boolean isScrolling;
	private boolean haveBuy;

	private final static int TYPE_SINGLE = 0;
	private final static int TYPE_DOUBLE = 1;
	private final static int TYPE_MAX_COUNT = TYPE_DOUBLE + 1;

	public MagazineDirectoryAdapter(Context context,
			ArrayList<DirItem> mDirList, View.OnClickListener listener) {
		mData = mDirList;
		mContext = context;
		itemClick = listener;
	}

	/**
	 * Swaps in the caller's list by reference, so later addSeparatorItem calls append to that same
	 * list.
	 */
	public void addItem(final ArrayList<DirItem> mDirList) {
		mData = mDirList;
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final DirItem item) {
		mData.add(item);
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2 == 0 ? TYPE_SINGLE : TYPE_DOUBLE;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		int count = 0;
		int total = mData.size();
		// For 5 items, 5/3 is 1, so there are 1*2 + 5%3 = 4 rows. For 2 items the else branch
		// gives 2 rows.
		if (total / 3 > 0) {
			count = total / 3 * 2 + total % 3;
		} else {
			count = total % 3;
		}
		return count;
	}

	@Override
	public DirItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is never reused, because both branches below build a new row view.
		View view = convertView;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_SINGLE:
			view = new DirectorySingleItemView(mContext);
			break;
		case TYPE_DOUBLE:
			view = new DirectoryDoubleItemView(mContext);
			break;
		}
		try {
			switch (type) {
			case TYPE_SINGLE:
				int indexSingle = getIndex(position);
				DirectorySingleItemView sView = (DirectorySingleItemView) view;
				DirItem item = mData.get(indexSingle);
				// With haveBuy set, isFree is written as 0 on the item in the list itself, so it
				// stays 0 if haveBuy is later cleared.
				if (haveBuy) {
					item.isFree = 0;
				}
				sView.setData(item, indexSingle, itemClick);
				break;
			case TYPE_DOUBLE:
				int indexDouble = getIndex(position);
				DirectoryDoubleItemView dView = (DirectoryDoubleItemView) view;
				DirItem item_d = mData.get(indexDouble);
				if (haveBuy) {
					item_d.isFree = 0;
				}
				dView.setData(item_d, indexDouble, itemClick, mData, haveBuy);
				break;
			}
		} catch (OutOfMemoryError e) {
		}
		// If filling the row runs out of memory, the error is dropped and the new, unfilled view
		// is still returned.
		return view;
	}

	// Even rows show one item, odd rows a pair; every two rows cover three items
	private int getIndex(int position) {
		// Row 2 starts at item 2/2*3 = 3, and row 3 starts at item (3-1)/2*3 + 1 = 4.
		int index = 0;
		if (position % 2 == 0) {
			index = position / 2
					* 3;
		} else {
			index = (position - 1) / 2
					* 3 + 1;
		}
		return index;
	}

	public void setIsScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}

	public void setHaveBuy(boolean haveBuy) {
		this.haveBuy = haveBuy;
	}

	@Override
	public int getColumns() {
		return 1;
	}
}
