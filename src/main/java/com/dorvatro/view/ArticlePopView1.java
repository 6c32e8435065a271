/*
 * Shows one page's articles in a popup list on an LBSActivity; choosing an article opens it in
 * MagazineArticleActivity. Calls go in order: getInstance binds the shared instance to an
 * activity, initView builds the popup and adapter for it, and setData fills the list. The popup's
 * owner then shows it through getPopUpWindow. Rebinding to another activity drops the popup, so
 * initView builds a new one. Tapping the area outside the list, or choosing an item, routes
 * through the listeners set in initView.
 */
package com.dorvatro.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvatro.R;
import com.dorvatro.activity.LBSActivity;
import com.dorvatro.activity.MagazineArticleActivity;
import com.dorvatro.adapter.ArticleListAdapter;
import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;
import com.dorvatro.utils.PublicUtils;

import java.util.ArrayList;

/**
 * A single shared popup listing one page's articles; the list is built once per activity and refilled by
 * setData.
 */
public class ArticlePopView1 {

	private static final String TAG = "MagazineBuyMachinePopView";

	/**
	 * The activity the popup is built for, shared by every caller; only getInstance changes it.
	 */
	private static LBSActivity mContext;
	private static ArticlePopView1 instance;

	/**
	 * Null means no popup has been built for the current activity yet.
	 */
	private PopupWindow map_articles_pop;
	private LinearLayout remnant_div;
	private ListView article_list;
	private ArticleListAdapter adapter;
	/**
	 * The list last given to setData; item clicks index into it by position.
	 */
	private ArrayList<DirItem> articles;

	public static final int Add_Data = 100;
	public static final int Delete_Data = 200;

	private ArticlePopView1() {
	}
	
	/**
	 * False before initView has run, and again after a rebind to another activity.
	 */
	public boolean isShow() {
		if (map_articles_pop != null)
			return map_articles_pop.isShowing();
		return false;
	}

	/**
	 * Returns the shared instance. A call with a different activity rebinds the instance to it,
	 * and the next initView rebuilds the popup for that activity.
	 */
	public static ArticlePopView1 getInstance(LBSActivity context) {
		if (instance == null) {
			instance = new ArticlePopView1();
		}
		// A null context keeps the current binding.
		if (context != null && context != mContext) {
			mContext = context;
			instance.map_articles_pop = null;
		}
		return instance;
	}

	public void initView() {
		// Guard makes repeat calls do nothing, so the popup, adapter and listeners are created
		// only once per activity.
		if (map_articles_pop == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.articles_list_pop, null);
			article_list = (ListView) view.findViewById(R.id.article_list);// 文章列表
			remnant_div = (LinearLayout) view.findViewById(R.id.remnant_div);// 屏幕剩余空间

			DisplayMetrics metric = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int height = metric.heightPixels;

			// The width is fixed at 120 dp converted to pixels; the height wraps the list.
			map_articles_pop = new PopupWindow(view,
					PublicUtils.dip2px(mContext, 120), LayoutParams.WRAP_CONTENT);
			map_articles_pop.setFocusable(true);
			// On many Android versions a PopupWindow closes on an outside touch or the back key
			// only when it has a background, so this empty drawable works together with
			// setFocusable.
			map_articles_pop.setBackgroundDrawable(new BitmapDrawable());
			map_articles_pop.setClippingEnabled(true);

			adapter = new ArticleListAdapter(mContext);
			article_list.setAdapter(adapter);
			article_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position matches the articles index only while the adapter holds the
					// list given to setData; for example, position 2 opens the third DirItem.
					if (articles != null) {
						DirItem article = articles.get(position);
						if (article != null) {
							// 启动阅读界面
							Intent it = new Intent(mContext,
									MagazineArticleActivity.class);
							it.putExtra("title", article.title);
							it.putExtra("id", article.article_id);
							it.putExtra("cid", article.cid);
							// Tells MagazineArticleActivity that it was opened from this map list.
							it.putExtra("isFromLbs", true);
							mContext.startActivity(it);
							mContext.overridePendingTransition(
									R.anim.infromright, R.anim.outtoleft);
						}
					}
				}
			});
			// 点击剩余屏幕，隐藏列表
			remnant_div.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Needs initView first, because the adapter is created there. The list is cleared before
	 * adding, so it shows only the new page's items.
	 */
	public void setData(ArrayList<DirItem> articles) {
		this.articles = articles;
		adapter.clearItem();
		adapter.addItem(articles);
	}

	public ArrayList<DirItem> getData() {
		return articles;
	}

	/**
	 * 获取弹出框
	 * 
	 * @return 弹出框
	 */
	public PopupWindow getPopUpWindow() {
		return map_articles_pop;
	}

	/**
	 * 关闭列表
	 */
	public void dismiss() {
		// Needs initView first; before it, or after a rebind, the popup is null.
		map_articles_pop.dismiss();
	}

}
