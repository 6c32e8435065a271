/*
 * Backs a list of article entries, each row showing an image, a title and an author. Callers
 * append batches with addItem and empty the list with clearItem, and both notify the list view so
 * it asks again for getCount and getView. Rows are reused through a holder kept in the view's tag,
 * so the child lookups happen once per inflated row.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;
import com.zaltavio.view.LanbeliaImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ArticleListAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * Items are held in the order they were added. get(position) on a LinkedList walks from the
	 * nearer end, so each getItem and getView costs time linear in the list size.
	 */
	private LinkedList<DirItem> dataList = null;

	public ArticleListAdapter(Activity context) {
		mContext = context;
		dataList = new LinkedList<DirItem>();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Appends rather than replaces: batches of 3 and then 2 items give 5 rows. A null batch is
	 * ignored without a refresh.
	 */
	public void addItem(ArrayList<DirItem> outDataList) {
		if (outDataList == null) {
			return;
		}
		dataList.addAll(outDataList);
		this.notifyDataSetChanged();
	}

	public void clearItem() {
		// An already empty list has nothing to redraw, so the refresh is skipped.
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		dataList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	private class ViewHolder {

		LanbeliaImageView img_item;

		TextView title_item;

		TextView author_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		DirItem article = dataList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.article_pop_list_item, null);
			holder = new ViewHolder();
			holder.img_item = (LanbeliaImageView) convertView
					.findViewById(R.id.img_item);
			holder.title_item = (TextView) convertView
					.findViewById(R.id.title_item);
			holder.author_item = (TextView) convertView
					.findViewById(R.id.author_item);
			// The holder rides on the row's tag so the else branch below can skip the three
			// lookups when this row comes back as convertView.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Null fields, or a url that is not http or https, leave a recycled row showing the previous item's
		// image or text.
		if (article != null) {
			if (!TextUtils.isEmpty(article.image_url)
					&& URLUtil.isNetworkUrl(article.image_url)) {
				holder.img_item.setUrl(article.image_url);
				holder.img_item.reload();
			}
			if (article.title != null) {
				holder.title_item.setText(article.title);
			}
			if (article.author != null) {
				holder.author_item.setText(article.author);
			}
		}
		return convertView;
	}
}
