/*
 * Builds one row of the location list and wires its tap. setData picks between two uses of the
 * same views by the item's isMoreBeautifulShot flag. A photo spot shows a marker, its img and its
 * coordinate text, and an article hides the marker and shows image_url and title. A tap opens a
 * detail screen for a photo spot or an article screen for an article, passing the item's fields as
 * intent extras.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.MagazineArticleActivity;
import com.dorvatro.activity.MoreBeautifulShotDetailActivity;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.view.MarqueeTextView;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.SimpleImageLoadingListener;

public class LBSListModeView extends LinearLayout {
	private Context mContext;
	private LanbeliaImageView imagview_home_index_list;
	private ProgressBar progress_homepage_loadding_list_item;
	private TextView textview_home_list_articlecontent;
	private MarqueeTextView textview_home_list_articletitle;
	private DisplayImageOptions options;
	private RelativeLayout relayout_home_list_item;
	private ImageView more_beautiful_shot_mark;

	/**
	 * All three constructors inflate the layout and build the same image options, so the children
	 * exist before setData runs however the view is created.
	 */
	public LBSListModeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_bg_192_144)
				.showImageForEmptyUri(R.drawable.loading_bg_192_144)
				.cacheOnDisc().build();
	}

	public LBSListModeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_bg_192_144)
				.showImageForEmptyUri(R.drawable.loading_bg_192_144)
				.cacheOnDisc().build();
	}

	public LBSListModeView(Context context) {
		super(context);
		mContext = context;
		initView();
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
		relayout_home_list_item = (RelativeLayout) this
				.findViewById(R.id.relayout_home_list_item);
		more_beautiful_shot_mark = (ImageView) this
				.findViewById(R.id.more_beautiful_shot_mark);
	}

	public void setData(final MagazineDirectoryInfo.DirItem dirItem) {
		if (dirItem != null) {
			// LBSListModeAdapter sets this flag true for items built from a cid "0" location and
			// false for nested articles.
			if (dirItem.isMoreBeautifulShot) {
				more_beautiful_shot_mark.setVisibility(View.VISIBLE);
				// The image is requested only for http and https urls. Otherwise the view keeps
				// whatever image it last held.
				if (!TextUtils.isEmpty(dirItem.img)
						&& URLUtil.isNetworkUrl(dirItem.img)) {
					imagview_home_index_list.setUrl(dirItem.img);
					ImageLoader.getInstance().displayImage(dirItem.img,
							imagview_home_index_list, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(Bitmap loadedImage) {
									progress_homepage_loadding_list_item
											.setVisibility(View.GONE);
								};
							});
				}
				// For a photo spot the coordinate takes the title's place. Both texts are blanked
				// when missing, so a reused row does not keep old text.
				if (TextUtils.isEmpty(dirItem.coordinate) == false) {
					textview_home_list_articletitle.setText(dirItem.coordinate);
				} else {
					textview_home_list_articletitle.setText("");
				}
				if (TextUtils.isEmpty(dirItem.author) == false) {
					textview_home_list_articlecontent.setText(dirItem.author);
				} else {
					textview_home_list_articlecontent.setText("");
				}
			} else {
				more_beautiful_shot_mark.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(dirItem.image_url)
						&& URLUtil.isNetworkUrl(dirItem.image_url)) {
					imagview_home_index_list.setUrl(dirItem.image_url);
					ImageLoader.getInstance().displayImage(dirItem.image_url,
							imagview_home_index_list, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(Bitmap loadedImage) {
									progress_homepage_loadding_list_item
											.setVisibility(View.GONE);
								};
							});
				}
				// An empty title here keeps the previous row's title, while an empty author is
				// blanked.
				if (TextUtils.isEmpty(dirItem.title) == false) {
					textview_home_list_articletitle.setText(dirItem.title);
				}
				if (TextUtils.isEmpty(dirItem.author) == false) {
					textview_home_list_articlecontent.setText(dirItem.author);
				} else {
					textview_home_list_articlecontent.setText("");
				}
			}
			// The listener is replaced on every call and closes over this dirItem, so a reused row
			// opens whichever item was bound to it last.
			relayout_home_list_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dirItem.isMoreBeautifulShot) {
						Intent intent = new Intent();
						intent.setClass(mContext,
								MoreBeautifulShotDetailActivity.class);
						// The detail screen gets the url, the coordinate as title, the share text
						// and image, the shot's position and the viewer's position copied in by
						// the adapter.
						intent.putExtra("detailurl", dirItem.url);
						intent.putExtra("title", dirItem.coordinate);
						intent.putExtra("shareContent", dirItem.shareContent);
						intent.putExtra("shareImg", dirItem.shareImg);
						intent.putExtra("shot_lat", dirItem.lat);
						intent.putExtra("shot_lng", dirItem.lng);
						intent.putExtra("cur_lat", dirItem.cur_lat);
						intent.putExtra("cur_lng", dirItem.cur_lng);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent();
						// Articles carry their id, title and cid, plus an isFromLbs extra set to
						// true.
						intent.setClass(mContext, MagazineArticleActivity.class);
						intent.putExtra("id", dirItem.article_id);
						intent.putExtra("title", dirItem.title);
						intent.putExtra("cid", dirItem.cid);
						intent.putExtra("isFromLbs", true);
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * recycle and reload only pass the call on to the image view.
	 */
	public void recycle() {
		imagview_home_index_list.recycle();
	}

	public void reload() {
		imagview_home_index_list.reload();
	}
}
