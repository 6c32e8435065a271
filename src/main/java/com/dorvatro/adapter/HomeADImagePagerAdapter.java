/*
 * Shows a list of home-page top records as full-size images in a ViewPager and opens a matching
 * screen when one is tapped. addItem replaces the list and notifies the pager. instantiateItem
 * builds one image view per page, loads the record's image when it is a network URL, and attaches
 * a click listener. The listener dispatches on the record's type and link type to
 * ADDetailActivity, MagazineArticleActivity or a system VIEW intent. destroyItem recycles and
 * detaches the view.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.ADDetailActivity;
import com.dorvatro.activity.MagazineArticleActivity;
import com.dorvatro.bean.HomeTopRecordInfo;
import com.dorvatro.utils.PublicUtils;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeADImagePagerAdapter extends PagerAdapter {
    /**
     * Used to create views, show toasts and start activities; showArticle and showNews cast it to
     * Activity, so it must be one for those taps.
     */
    private Context myContext;
    private List<HomeTopRecordInfo> beanList;
    private DisplayImageOptions options;

    public HomeADImagePagerAdapter(Context context) {
	this.myContext = context;
	this.beanList = new ArrayList<HomeTopRecordInfo>();

	// The stub drawable is shown while an image loads and when the URI is empty, and loaded images
	// are cached on disc.
	options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loading_bg_645_362)
		.showImageForEmptyUri(R.drawable.loading_bg_645_362)
		.cacheOnDisc().build();
    }

    /**
     * Replaces the contents rather than appending; bean must not be null, since ArrayList.addAll
     * throws on null.
     */
    public void addItem(List<HomeTopRecordInfo> bean) {
	if (this.beanList != null && this.beanList.size() > 0) {
	    this.beanList.clear();
	}
	this.beanList.addAll(bean);
	notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for pos outside 0 to getCount() - 1.
     */
    public HomeTopRecordInfo getItem(int pos) {
	return this.beanList.get(pos);
    }

    @Override
    public int getCount() {
	return this.beanList.size();
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
	LanbeliaImageView iivImageView = new LanbeliaImageView(this.myContext);
	iivImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	iivImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));
	if (this.beanList != null && this.beanList.size() > 0) {
	    // Wraps the page index into the list's range, e.g. position 5 with 3 records gives record
	    // 2.
	    int curentPosition = position % this.beanList.size();
	    if (curentPosition < this.beanList.size()) {
		final HomeTopRecordInfo homeTopRecordInfo = this.beanList
			.get(curentPosition);
		String strUrl = homeTopRecordInfo.image_url;
		// Only http or https URLs are requested; other values leave the view without a loaded
		// image.
		if (!TextUtils.isEmpty(strUrl) && URLUtil.isNetworkUrl(strUrl)) {
		    // Drops any pending load tied to this view before starting the new one.
		    ImageLoader.getInstance().cancelDisplayTask(iivImageView);
		    ImageLoader.getInstance().displayImage(strUrl, iivImageView,
			    this.options);
		}
		// The listener captures the record chosen for this page, so each page opens its own
		// record.
		iivImageView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			// type: 1 article, 2 news, 3 ad
			if (homeTopRecordInfo.type.equals("1")) {
			    operaAriticle(homeTopRecordInfo);
			} else if (homeTopRecordInfo.type.equals("2")) {
			    operaNews(homeTopRecordInfo);
			} else if (homeTopRecordInfo.type.equals("3")) {
			    operaAd(homeTopRecordInfo);
			}
		    }
		});
	    }
	}
	((ViewPager) container).addView(iivImageView);
	return iivImageView;
    }

    /**
     * Offline shows a toast. Otherwise it needs a non-empty detail_url and link_type: "1" opens
     * the URL in ADDetailActivity, "2" hands it to an external VIEW intent, and any other link
     * type does nothing.
     */
    private void operaAd(HomeTopRecordInfo homeTopRecordInfo) {
	boolean netState = PublicUtils.isNetworkAvailable(this.myContext);
	if (!netState) {
	    Toast.makeText(this.myContext, "当前网络不可用，请链接网络！", Toast.LENGTH_SHORT)
		    .show();
	} else {
	    if (TextUtils.isEmpty(homeTopRecordInfo.detail_url)) {
		return;
	    }

	    if (TextUtils.isEmpty(homeTopRecordInfo.link_type)) {
		return;
	    }

	    if (homeTopRecordInfo.link_type.equals("1")) {
		lanchADDetail(homeTopRecordInfo.detail_url);
	    } else if (homeTopRecordInfo.link_type.equals("2")) {
		openUrl(homeTopRecordInfo);
	    }
	}
    }

    /**
     * Opens the news screen only when link_type is non-empty and is neither "1" nor "2"; source is
     * passed as the title.
     */
    private void operaNews(HomeTopRecordInfo homeTopRecordInfo) {
	if (!TextUtils.isEmpty(homeTopRecordInfo.link_type)) {
	    if (homeTopRecordInfo.link_type.equals("1")
		    || homeTopRecordInfo.link_type.equals("2")) {
	    } else {
		showNews(homeTopRecordInfo.article_id,
			homeTopRecordInfo.image_url, -10,
			homeTopRecordInfo.source);
	    }
	}

    }

    /**
     * Uses the same link_type rule as operaNews, but also passes magazine_id and marks the screen
     * as an article.
     */
    private void operaAriticle(HomeTopRecordInfo homeTopRecordInfo) {
	if (!TextUtils.isEmpty(homeTopRecordInfo.link_type)) {
	    if (homeTopRecordInfo.link_type.equals("1")
		    || homeTopRecordInfo.link_type.equals("2")) {

	    } else {
		showArticle(homeTopRecordInfo.article_id,
			homeTopRecordInfo.magazine_id,
			homeTopRecordInfo.image_url, -10,
			homeTopRecordInfo.source);
	    }
	}

    }
    

    private void lanchADDetail(String detailUrl) {
	Intent intent = new Intent(this.myContext, ADDetailActivity.class);
	intent.putExtra("url", detailUrl);
	this.myContext.startActivity(intent);
    }

    private void showArticle(String articleId, String magazineId,
	    String imageUrl, int cardCount, String title) {
	Intent intent = new Intent(this.myContext, MagazineArticleActivity.class);
	intent.putExtra("articleType", "articletype_article");
	intent.putExtra("id", articleId);
	intent.putExtra("title", title);
	intent.putExtra("magazine_id", magazineId);
	intent.putExtra("pic", imageUrl);
	// The transition override runs right after startActivity, so the new screen slides in from the
	// right.
	this.myContext.startActivity(intent);
	((Activity) this.myContext).overridePendingTransition(
		R.anim.infromright, R.anim.outtoleft);
    }

    private void showNews(String id, String imageUrl, int cardCount,
	    String title) {
	Intent intent = new Intent(this.myContext, MagazineArticleActivity.class);
	intent.putExtra("articleType", "articletype_new");
	intent.putExtra("title", title);
	intent.putExtra("id", id);
	intent.putExtra("pic", imageUrl);
	this.myContext.startActivity(intent);
	((Activity) this.myContext).overridePendingTransition(
		R.anim.infromright, R.anim.outtoleft);
    }

    /**
     * The implicit VIEW intent on detail_url lets the system choose the app that handles the URI.
     */
    private void openUrl(HomeTopRecordInfo homeInfo) {
	Uri uri = Uri.parse(homeInfo.detail_url);
	System.out.println("devuser" + uri);
	Intent intent = new Intent();
	intent.setAction("android.intent.action.VIEW");
	intent.setData(uri);
	this.myContext.startActivity(intent);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
	// The cast matches the view returned by instantiateItem; recycling it before removal frees its
	// image.
	LanbeliaImageView imageView = (LanbeliaImageView) object;
	if (imageView != null) {
	    imageView.recycle();
	}
	((ViewPager) container).removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
	// The page key is the view itself, so identity comparison is enough.
	return view == (LanbeliaImageView) object;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
	// No pager state is saved, and restoreState ignores whatever it receives.
	return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
