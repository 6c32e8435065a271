/*
 * Builds one row of the home list: a title, a second text line, an image loaded from the network
 * and a progress bar over it. The constructor inflates the layout into this view and looks up its
 * children, so they exist before any setData call uses them. Each setData overload starts an
 * asynchronous image load only for http or https urls and then sets whichever texts are present.
 * The image loader shows a placeholder drawable while loading or for an empty uri, and caches
 * results on disc.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.HomeContent;
import com.dorvatro.bean.HomeListRecordInfo_article;
import com.dorvatro.bean.HomeListRecordInfo_news;
import com.dorvatro.view.MarqueeTextView;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.SimpleImageLoadingListener;

public class HomeListItemView extends LinearLayout {

	private Activity mContext;

	private DisplayImageOptions options;

	private ProgressBar progress_homepage_loadding_list_item;

	private TextView textview_home_list_articlecontent;

	private MarqueeTextView textview_home_list_articletitle;

	private LanbeliaImageView imagview_home_index_list;

	public HomeListItemView(Activity context) {
		super(context);
		this.mContext = context;
		initView();

		// One options object per row, shared by every load this row starts.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_bg_192_144)
				.showImageForEmptyUri(R.drawable.loading_bg_192_144)
				.cacheOnDisc().build();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.home_list_item, this);
		imagview_home_index_list = (LanbeliaImageView) this
				.findViewById(R.id.imagview_home_index_list);
		textview_home_list_articlecontent = (TextView) this
				.findViewById(R.id.textview_home_list_articlecontent);
		textview_home_list_articletitle = (MarqueeTextView) this
				.findViewById(R.id.textview_home_list_articletitle);

		progress_homepage_loadding_list_item = (ProgressBar) this
				.findViewById(R.id.progress_homepage_loadding_list_item);

	}

	/**
	 * Unlike the HomeContent overload, this one does not clear first, so an empty title or author
	 * keeps the text of the row's last item.
	 */
	public void setData(HomeListRecordInfo_article data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data.image_url)
					&& URLUtil.isNetworkUrl(data.image_url)) {
				ImageLoader.getInstance().displayImage(data.image_url,
						imagview_home_index_list, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(Bitmap loadedImage) {
								// The progress bar is hidden only when a load completes. It stays
								// visible when there is no network url, and it is never shown again
								// on a reused row.
								progress_homepage_loadding_list_item
										.setVisibility(View.GONE);
								// The bitmap is set here directly instead of through the
								// superclass callback, which the other two overloads call.
								imagview_home_index_list
										.setImageBitmap(loadedImage);
							};
						});
			}
			if (TextUtils.isEmpty(data.title) == false) {
				textview_home_list_articletitle.setText(data.title);
			}
			if (TextUtils.isEmpty(data.author) == false) {
				textview_home_list_articlecontent.setText(data.author);
			}
		}
	}

	/**
	 * Follows the same steps as the article overload, but the author line gets a fixed label in
	 * front of the name.
	 */
	public void setData(HomeListRecordInfo_news data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data.image_url)
					&& URLUtil.isNetworkUrl(data.image_url)) {

				ImageLoader.getInstance().displayImage(data.image_url,
						imagview_home_index_list, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(Bitmap loadedImage) {
								progress_homepage_loadding_list_item
										.setVisibility(View.GONE);
								super.onLoadingComplete(loadedImage);
							}
						});
			}
			if (TextUtils.isEmpty(data.title) == false) {
				textview_home_list_articletitle.setText(data.title);
			}
			if (TextUtils.isEmpty(data.author) == false) {
				textview_home_list_articlecontent.setText("作者/摄影："
						+ data.author);
			}
		}
	}

	public void recycle() {
		imagview_home_index_list.recycle();
	}

	/**
	 * This is the only overload that resets the row first. Empty fields then show blank text and
	 * the placeholder image instead of the older item's.
	 */
	public void setData(HomeContent data) {
		clearData();
		if (data != null) {
			if (!TextUtils.isEmpty(data.image_url)
					&& URLUtil.isNetworkUrl(data.image_url)) {

				ImageLoader.getInstance().displayImage(data.image_url,
						imagview_home_index_list, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(Bitmap loadedImage) {
								progress_homepage_loadding_list_item
										.setVisibility(View.GONE);
								super.onLoadingComplete(loadedImage);
							}
						});
			}
			if (TextUtils.isEmpty(data.title) == false) {
				textview_home_list_articletitle.setText(data.title);
			}
			if (TextUtils.isEmpty(data.author) == false) {
				textview_home_list_articlecontent.setText(data.author);
			}
		}

	}

	/**
	 * Blanks both texts and puts the placeholder drawable back. The progress bar is left as it is.
	 */
	private void clearData() {
		textview_home_list_articletitle.setText("");
		textview_home_list_articlecontent.setText("");
		imagview_home_index_list
				.setImageResource(R.drawable.loading_bg_192_144);
	}
}
