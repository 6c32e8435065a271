/*
 * Turns a list of location entries into rows of LBSListModeView. addItem rebuilds the whole list.
 * An entry with cid "0" becomes one photo-spot item, and an entry with any other non-empty cid
 * adds its nested articles, skipping any whose article id is already in the list. The current
 * position set through setCurLat and setCurlng is copied into each photo-spot item when addItem
 * runs, so those setters must be called first.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvatro.bean.CoordinateInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;

import java.util.ArrayList;
import java.util.List;

public class LBSListModeAdapter extends BaseAdapter {

	private Context myContext;

	private List<MagazineDirectoryInfo.DirItem> list;

	private double curLat;
	private double curlng;

	public void setCurLat(double curLat) {
		this.curLat = curLat;
	}

	public void setCurlng(double curlng) {
		this.curlng = curlng;
	}

	public LBSListModeAdapter(Activity mContext) {
		super();
		this.myContext = mContext;
		list = new ArrayList<MagazineDirectoryInfo.DirItem>();
	}

	public void addItem(ArrayList<CoordinateInfo> lbs_curentLocation) {
		if (list != null && list.size() > 0) {
			list.clear();
		}
		if (lbs_curentLocation != null) {
			ArrayList<CoordinateInfo> clist = lbs_curentLocation;
			if (clist != null && clist.size() > 0) {
				for (int i = 0; i < clist.size(); i++) {
					CoordinateInfo item = clist.get(i);
					if (item != null
							&& !TextUtils.isEmpty(item.cid)) {
						if ("0"
								.equals(item.cid)) {
							MagazineDirectoryInfo.DirItem temp = new MagazineDirectoryInfo.DirItem();
							temp.isMoreBeautifulShot = true;
							temp.coordinate = item.coordinate;
							temp.img = item.img;
							temp.url = item.url;
							temp.shareContent = item.shareContent;
							temp.author = item.author;
							temp.shareImg = item.shareImg;
							// A lat or lng that is null or not a number throws here, leaving the
							// list partly rebuilt and the view not notified.
							temp.lat = Double.parseDouble(item.lat);
							temp.lng = Double.parseDouble(item.lng);
							temp.cur_lat = curLat;
							temp.cur_lng = curlng;
							list.add(temp);
						} else {
							ArrayList<MagazineDirectoryInfo.DirItem> itemList = item.articleList;
							if (itemList != null && itemList.size() > 0) {
								for (MagazineDirectoryInfo.DirItem dirItem : itemList) {
									boolean exies = judgeExiesd(dirItem);
									if (!exies) {
										// This marks the caller's own article object, not a copy.
										dirItem.isMoreBeautifulShot = false;
										list.add(dirItem);
									}
								}
							}
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Scans the whole list on each call, so adding n articles costs on the order of n squared
	 * comparisons. A null item, or one whose id is null, never matches, so it is always added.
	 */
	private boolean judgeExiesd(MagazineDirectoryInfo.DirItem dirItem) {
		boolean ex = false;
		if (dirItem != null) {
			for (DirItem item : list) {
				if (item != null && item.article_id != null
						&& item.article_id.equals(dirItem.article_id)) {
					ex = true;
				}
			}
			return ex;
		}
		return ex;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DirItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LBSListModeView itemview = null;
		if (convertView == null) {
			itemview = new LBSListModeView(myContext);
		} else {
			itemview = (LBSListModeView) convertView;
		}
		DirItem listitem = (DirItem) list.get(position);
		// A null entry leaves the reused row showing what it last held.
		if (listitem!=null) {
			itemview.setData(listitem);	
		}
		return itemview;
	}

}
