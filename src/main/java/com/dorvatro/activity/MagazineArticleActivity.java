/*
 * Shows a swipeable run of articles, one WebView page per entry. The entries come from the launch
 * extras: a magazine's table of contents, a home-page mix of news and articles, or a single
 * article id. Opening a page sets the shared fields id and magazineType; the adapter does this for
 * the start page and onPageSelected for later pages. getArticle then fetches on a worker thread
 * and, back on the UI thread, keeps the result in articleInfo only if id still names that page
 * before rendering it. After rendering, images and video thumbnails are fetched one at a time and
 * handed to page JavaScript, and several JavaScript bridges let the page open galleries, videos or
 * the magazine cover, or toggle swiping. Toolbar buttons act on the page found by the pager's
 * current index and on articleInfo; pages of a paid magazine that is neither bought nor free ask
 * for a purchase before loading.
 */
package com.dorvatro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebView.PictureListener;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.BookMark;
import com.dorvatro.bean.CollectInfo;
import com.dorvatro.bean.Fav;
import com.dorvatro.bean.HomeContentInfo;
import com.dorvatro.bean.HomeListRecordInfo_article;
import com.dorvatro.bean.HomeListRecordInfo_news;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineArticleInfo.ArticleImage;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;
import com.dorvatro.bean.MagazineVedio;
import com.dorvatro.bean.PacketageInfo;
import com.dorvatro.bean.PerfectInfo;
import com.dorvatro.bean.Result;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.view.DialogDownloadMagazine;
import com.dorvatro.view.DialogDownloadMagazine.OKAction;
import com.dorvatro.view.GestureDetectorWebview;
import com.dorvatro.view.MenuPopup;
import com.dorvatro.view.ShoppingCarView;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.db.DBUtil;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaNetLib;
import com.lanbelia.network.LoadingDialog;
import com.talleza.gallery.lib.ZoomGallery;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Acts as the click listener for the toolbar, back, map and ad-close views wired in initView, and
 * for the like and favourite icons when setPerfict and setCollect enable them; onClick dispatches
 * on the view id.
 */
public class MagazineArticleActivity extends BaseActivity implements OnClickListener {

	/**
	 * Off-screen target for the image loader in getImages. Each article image is loaded into it
	 * only so the loader caches a file; the bitmap is then recycled and the file path is passed to
	 * the page.
	 */
	private LanbeliaImageView temp;

	/**
	 * Display size read once in initView; handed to articleInfo.cacheContent and used to size
	 * testImage.
	 */
	private int heightPixels;
	private int widthPixels;
	private View changeText, share, map;
	private ImageView nightMode;
	private View bodyLayout;

	//点击左箭头
	private View back;
	
	private List<DirItem> list;
	private ViewPager viewpager_magazineArtercle;

	private ImageView testImage;
	private boolean bottom;
	private View parent;
	private View bookMark;
	/**
	 * Current text size step as 1, 2 or 3 (small, normal, large), seeded by initTextSizeMode from
	 * the stored preference and advanced by setTextSize.
	 */
	private int fontSize;
	private MenuPopup weiboShare;
	private boolean haveLoadEmpty = false;
	/**
	 * Article id of the page being opened. It is overwritten on each page open and read by the
	 * loader, like and bookmark code, so it follows the most recently opened page.
	 */
	private String id;
	/**
	 * Defaults to the article type and is replaced by the launch extra when one is given; many
	 * branches compare it to articleType_article or articleType_new for the whole activity, not
	 * per page.
	 */
	private String articleType = "articletype_article";
	/**
	 * Copy of the launch extras id, articleType, class and magazine, written to the saved state in
	 * onSaveInstanceState and read back in getIntentData on re-creation; start position,
	 * index-page and location flags are not part of it.
	 */
	private Bundle bundle = null;
	protected boolean haveDrag;
	protected boolean moving;
	/**
	 * Lets only the first image tap reach showImgWall; onResume clears it so a tap after returning
	 * opens the gallery again.
	 */
	private boolean haveClick = false;
	/**
	 * Replaced by every getArticle call; dismissed when a page finishes loading or when the fetch
	 * returns nothing.
	 */
	private LoadingDialog loading;
	private Magazine magazine;
	/**
	 * True when the launch extra class equals "mark"; it suppresses the network error toast for
	 * magazine and location article fetches.
	 */
	private boolean isFromMark;
	/**
	 * Mirrors whether a local favourite row exists for the current article. It is set by
	 * showCollect and after a successful AddCollectInfoTask, and checked before adding another.
	 */
	private boolean collected = false;
	protected String erroStr;
	/**
	 * Request code answered in onActivityResult by refreshing the favourite icon; WEIBO_LOGIN
	 * further down resumes sharing after login instead.
	 */
	private static final int LOGIN_COLLECT = 10;
	private Dialog imgWall;
	private ZoomGallery gallery;
	private ImageView adImage;
	private ImageView adClose;
	/**
	 * Loop condition of the thread in startShowAd; closing the ad or pausing the activity ends
	 * that loop after its current sleep.
	 */
	private boolean adStop = false;
	/**
	 * Two image addresses that startShowAd alternates using index % 2.
	 */
	private String[] ad = { "http://t2.baidu.com/it/u=993237467,1654136036&fm=52&gp=0.jpg",
			"http://t3.baidu.com/it/u=3491301847,3615213878&fm=52&gp=0.jpg" };
	private View adLayout;
	private View header;
	private ImagePagerAdapter imagePagerAdapter;
	
	private MagazineArticleActivity myContext;
	private String articleType_article="articletype_article";//文章,杂志
	private String articleType_new="articletype_new";//新闻
	private ImageView perfict;
	private View magazine_article_tool_bar;
	private ImageView collect;
	/**
	 * Start page index from the launch intent. instantiateItem loads the page whose position
	 * matches it, then sets it to -10, a value no adapter position can take, so later page
	 * creations load nothing by themselves.
	 */
	private int curentPosition=0;
	/**
	 * Set whenever a page is selected, so the next at-rest report on the last page in
	 * onPageScrolled is consumed silently instead of showing the last-page toast.
	 */
	private boolean isExchangeData = false;
	/**
	 * Keeps the last-page toast from repeating while the pager keeps reporting the last page at
	 * rest; cleared as soon as any other scroll state is reported.
	 */
	private boolean isShow = false;
	/**
	 * Image URL of the selected directory item; goShare and showWeiboShare prefer it over the
	 * article's first image.
	 */
	private String shareUrl = null;
	/**
	 * Most recently delivered article. Only the UI-thread callback in getArticle assigns it, and
	 * most toolbar actions, image loading and the bridges read it.
	 */
	private MagazineArticleInfo articleInfo;
	private HomeContentInfo homeContentInfo;
	/**
	 * When true, the pages come from homeContentInfo, each page chooses magazine or news fetching
	 * from its own item, and the purchase check in onPageSelected is skipped.
	 */
	private boolean isfromIndexPage=false;
	/**
	 * Creates one GestureDetectorWebview per page and tags it with its position; the activity
	 * later finds a page with findViewWithTag(position) or findViewWithTag(getCurrentItem()).
	 */
	public class ImagePagerAdapter extends PagerAdapter{
		private Context myContext;
		private List<DirItem> list;
		/**
		 * Index of the page that consumed curentPosition; getCurentPosition returns the item
		 * there.
		 */
		private int curentSelectPosition=0;
		public ImagePagerAdapter(Context myContext){
			this.myContext=myContext;
			this.list = new ArrayList<MagazineDirectoryInfo.DirItem>();
		}
		/**
		 * Appends every item of the given list to the adapter's own list, so a second call adds
		 * the items again after the first ones.
		 */
		public void addItem(List<DirItem> list){
			for (DirItem dirItem : list) {
				this.list.add(dirItem);
			}
		}
		
		public DirItem getCurentPosition(){
			return list.get(curentSelectPosition);
		}
		
		public DirItem getItem(int position){
			return list.get(position);
		}
		
		@Override
		public int getCount() {
			return this.list.size();
		}

		/**
		 * instantiateItem returns the WebView itself as the page key, so the key and the view are
		 * the same object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((WebView) arg1);
		}


		@Override
		public void startUpdate(View arg0) {
			
		}
		
		/**
		 * Builds and configures the page's WebView. Only the page matching curentPosition starts a
		 * fetch here, setting the shared id and magazineType from its item; pages the user moves
		 * to later are fetched in onPageSelected. Example: curentPosition 3 loads index 3 when it
		 * is first created, while neighbours 2 and 4 stay empty until selected.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			
			GestureDetectorWebview webView = new GestureDetectorWebview(myContext);
			webView.setTag(position);
			initWebView(webView);
			if(position==curentPosition){
				curentSelectPosition=position;
				curentPosition=-10;
				DirItem dirItem = list.get(position);
				if(dirItem!=null){
					id=dirItem.article_id;
					magazineType=dirItem.isMagazineArticle;
					getArticle(webView);
					initTextSizeMode(webView);
					setPerfict();
					setCollect();
				}
			}
			((ViewPager) container).addView(webView);
			return webView;
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
		/**
		 * Stops, clears and destroys the page's WebView before detaching it. If the user returns
		 * to that position, a fresh empty WebView is built and stays empty until onPageSelected
		 * fetches for it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			WebView view = (WebView) object;
			if(view!=null){
				view.stopLoading();
				view.clearHistory();
				view.freeMemory();
				view.destroy();
			}
			((ViewPager) container).removeView(view);
			
		}
		
		/**
		 * Returning null keeps no adapter state across re-creation; restoreState ignores what it
		 * is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
	
	/**
	 * initView has to run first, because getIntentData installs the adapter on the pager it finds
	 * and setLitener reads that adapter. Resetting AppContext.WEB_DESDROYED lets image chains in
	 * loadNext run again after an earlier instance set it in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazine_article);
		haveLoadEmpty = false;
		isFinish=false;
		myContext=this;
		initView();
		AppContext.WEB_DESDROYED = false;
		getIntentData(savedInstanceState);
		setLitener();
	}

	

	/**
	 * Wires the reload button, the swipe guard, and the page-change handling that loads or gates
	 * each selected page.
	 */
	private void setLitener() {
		imagview_article_relaoddata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadArticleData();
			}
		});
		
		viewpager_magazineArtercle.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming the touch blocks swiping. While isxuanzhuan is true the pager gets the
				// event and can swipe; after the page calls pageChange(false), every touch is
				// swallowed here.
				return isxuanzhuan?false:true;
			}
		});
		
		viewpager_magazineArtercle.setOnPageChangeListener(new OnPageChangeListener() {
			// Records the position for sharing and favourites, then either fetches the selected
			// page's article or, for a paid magazine page, offers a purchase. The same id,
			// magazineType, getArticle, text size, like and favourite steps as in instantiateItem
			// run against the WebView tagged with this position.
			@Override
			public void onPageSelected(final int position) {
				position_share=position;
				isExchangeData = true;
				if(position < imagePagerAdapter.getCount()){
					DirItem dirItem = imagePagerAdapter.getItem(position);
					if(isfromIndexPage){
						shareUrl = dirItem.image_url;
						WebView webView = (WebView) viewpager_magazineArtercle.findViewWithTag(position);
						if(dirItem!=null ){
							id=dirItem.article_id;
							magazineType=dirItem.isMagazineArticle;
							getArticle(webView);
							initTextSizeMode(webView);
							setPerfict();
							setCollect();
						}
					}else{
						// A page may load when its item is free, when the magazine is marked
						// purchased (onResume sets this from the local store), or when the
						// magazine's price string is "0".
						if(dirItem.isFree==1 || magazine.purchased==1 || "0".equals(magazine.price)){
							
							shareUrl = dirItem.image_url;
							WebView webView = (WebView) viewpager_magazineArtercle.findViewWithTag(position);
							if(dirItem!=null ){
								id=dirItem.article_id;
								magazineType=dirItem.isMagazineArticle;
								getArticle(webView);
								initTextSizeMode(webView);
								setPerfict();
								setCollect();
							}
						}else{
							// OK puts the magazine into the shopping cart view. Cancel moves the
							// pager back one page: rejecting page 5 selects page 4, which runs
							// this handler again and reloads that page's article.
							DialogDownloadMagazine downloadMagazine=new DialogDownloadMagazine(MagazineArticleActivity.this);
							downloadMagazine.setTitle("温馨提示").setMessage("阅读本文需要购买完整版，是否立即购买？");
							downloadMagazine.setOKAction(new com.dorvatro.view.DialogDownloadMagazine.OKAction() {
								@Override
								public void doAction() {
									magazineartercle_shopping_car.add(null, magazine, MagazineArticleActivity.this);
								}
							});
							downloadMagazine.setCancelAction(new com.dorvatro.view.DialogDownloadMagazine.CancelAction() {
								@Override
								public void cancelAction() {
									viewpager_magazineArtercle.setCurrentItem(position-1);
								}
							});
							downloadMagazine.show();
						}
					}
					
				}else{
					Toast.makeText(myContext, "已是最后一页", Toast.LENGTH_SHORT).show();
				}

			}

			// Shows the last-page toast when the user drags past the last page. Example with 10
			// pages: after selecting index 9, the first report with position 9 and pixel offset 0
			// only clears isExchangeData. A later at-rest report shows the toast once, and any
			// report with another position or offset clears isShow so it can show again.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.e("ArticlePager", "imagePagerAdapter.getCount(): "
						+ imagePagerAdapter.getCount() + " arg0: " + arg0
						+ " arg1: " + arg1 + " arg2:" + arg2);
				if (arg0 == imagePagerAdapter.getCount() - 1 && arg2 == 0) {
					if (isExchangeData) {
						isExchangeData = false;
					} else {
						if (!isShow) {
							isShow = true;
							Toast.makeText(myContext,"已是最后一页",
									5).show();
						}
					}
				}else
					isShow=false;
			}

			@Override
			public void onPageScrollStateChanged(int position) {
				
			}
		});
	}

	/**
	 * Measures the screen and finds every view used later; it must run before anything reads these
	 * fields.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		adImage = ((ImageView) findViewById(R.id.magazine_ad_img));
		adClose = ((ImageView) findViewById(R.id.magazine_close_ad));
		adLayout = findViewById(R.id.ad_layout);
		adClose.setOnClickListener(this);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		
		magazine_article_tool_bar = findViewById(R.id.magazine_article_tool_bar);
		viewpager_magazineArtercle = (ViewPager) findViewById(R.id.viewpager_magazineArtercle);
		testImage = (ImageView) findViewById(R.id.test);

		ViewGroup.LayoutParams layoutParams = testImage.getLayoutParams();
		layoutParams.width = widthPixels - 20;
		// Gives the video thumbnail view a 16:9 box 20 pixels narrower than the screen; a
		// 720-pixel screen gives 700 by 393 pixels after truncation.
		layoutParams.height = (int) ((widthPixels - 20) * 0.5625);
		testImage.setLayoutParams(layoutParams);

		changeText = findViewById(R.id.magazine_article_text_size);
		changeText.setOnClickListener(this);
		nightMode = (ImageView) findViewById(R.id.magazine_article_mode);
		nightMode.setOnClickListener(this);
		bodyLayout = findViewById(R.id.magazine_article_body);
		perfict = (ImageView) findViewById(R.id.magazine_article_perfict);
		collect = (ImageView) findViewById(R.id.magazine_article_collect);
		share = findViewById(R.id.magazine_article_share);
		share.setOnClickListener(this);
		map = findViewById(R.id.magazine_filter);
		map.setOnClickListener(this);
		parent = findViewById(R.id.parent);
		temp = (LanbeliaImageView) findViewById(R.id.temp);

		bookMark = findViewById(R.id.magazine_article_book_mark_layout);
		bookMark.setOnClickListener(this);
		header = findViewById(R.id.header);
		magazineartercle_shopping_car=(ShoppingCarView)findViewById(R.id.magazineartercle_shopping_car);
		imagview_article_relaoddata=(ImageView)findViewById(R.id.imagview_article_relaoddata);
		
	}

	/**
	 * Looks up local favourite rows for the loaded article and the current user. Any row lights
	 * the icon and sets collected; none resets both. Needs articleInfo to be non-null.
	 */
	@SuppressWarnings("deprecation")
	private void showCollect() {
		Cursor cur = DBUtil.getCollect(this, articleInfo.article_id,spUtil.getUserID());
		if (cur == null || cur.getCount() <= 0) {
			collect.setImageResource(R.drawable.collect);
			collected = false;
			if (cur != null)
				cur.close();
		} else {
			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
				collect.setImageResource(R.drawable.collect_h);
				collected = true;
			}
			cur.close();
		}
	}
	
	/**
	 * Only the magazine-article type makes the favourite icon clickable; for news the listener is
	 * removed.
	 */
	private void setCollect(){
		if(articleType.equals(articleType_article))
			collect.setOnClickListener(this);
		else
			collect.setOnClickListener(null);
	}
	
	/**
	 * 喜欢
	 */
	private void setPerfict(){
		// The local like lookup uses flag "F" for the article type and "Y" otherwise. A liked
		// article gets the lit icon with its click listener removed, so it cannot be liked twice
		// from here.
		boolean isLike = DBUtil.getArticlePerfict(this, id,articleType.equals(articleType_article)?"F":"Y");
		if(isLike){
			perfict.setImageResource(R.drawable.perfict_h);
			perfict.setOnClickListener(null);
		}else{
			perfict.setImageResource(R.drawable.perfict);
			perfict.setOnClickListener(this);
		}
	}
	
	/**
	 * Recreated by every initWebView call on the UI thread. Posts from JavaScript bridge calls,
	 * which arrive on a WebView background thread, therefore run on the UI thread.
	 */
	private Handler handler;
	private ImageView imagview_article_relaoddata;
	private ShoppingCarView magazineartercle_shopping_car;
	/**
	 * Configures a page's WebView and registers its JavaScript bridges. JavaScript must be enabled
	 * for the bridges and for the javascript: calls in loadNext, downloadVedioImage, dayMode and
	 * nightMode to work.
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView(final WebView webView) {
		handler = new Handler();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		// Article pages skip the WebView HTTP cache; images reach the page as file URLs from the
		// image loader's own cache instead.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		webView.setFocusable(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Exposes reloadWV, tooHide and pageChange to the page under the name "dili360".
		webView.addJavascriptInterface(new JavaScriptinterface(), "dili360");
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void show(final String img) {
				// Bridge calls arrive off the UI thread, so opening the gallery is posted through
				// handler; haveClick stops a burst of taps from starting several galleries.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!haveClick) {
							haveClick = true;
							Log.e("  img  **********************", img);
							showImgWall(img);
						}
					}
				});
			}
		}, "showimg");

		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void go() {
				// Without a known magazine, its details are fetched by the article's magazine id
				// first. A known or successfully fetched magazine opens the cover through
				// goMagazineCover, which finishes this activity.
				if (magazine == null) {
					new GetMagazineInfoTask(MagazineArticleActivity.this)
							.execute(articleInfo.getMagazine_id());
				} else
					goMagazineCover(magazine);
			}
		}, "magazinemore");
		
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void showVideo(String video_url) {
				Intent intent=new Intent(MagazineArticleActivity.this,ArticleVideoActivity.class);
				intent.putExtra("video_url", video_url);
				// The matching video entry is null when no source equals the URL; the intent
				// carries it anyway alongside the raw URL.
				MagazineVedio bean = getVisibleVedio(video_url);
				intent.putExtra("video", bean);
				startActivity(intent);
			}
		}, "showvideo");
	}

	/**
	 * Linear search of the article's video list for the first entry whose source equals video_url;
	 * returns null for an empty URL, an empty list or no match.
	 */
	private MagazineVedio getVisibleVedio(String video_url) {
		MagazineVedio vedio=null;
		if (!TextUtils.isEmpty(video_url)) {
			ArrayList<MagazineVedio> vedioList = articleInfo.getVedioList();
			if (vedioList!=null && vedioList.size()>0) {
				Iterator<MagazineVedio> iterator = vedioList.iterator();
				while (iterator.hasNext()) {
					MagazineVedio next =  iterator.next();
					if (next!=null && !TextUtils.isEmpty(next.getSource()) && video_url.equals(next.getSource())) {
						vedio = next;
						break;
					}
				}
			}
		}
		return vedio;
	}

	/**
	 * Rotates the ad image every two seconds on a background thread until adStop turns true. The
	 * image change is posted to the UI thread, where index also advances, so successive ticks show
	 * ad[0], ad[1], ad[0] and so on.
	 */
	private void startShowAd() {
		new Thread() {
			private int index = 0;

			public void run() {
				while (!adStop) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							imageLoader.displayImage(ad[index % 2], adImage,
									options);
							index++;
						}
					});
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}

			}
		}.start();
	}

	/**
	 * Applies the stored size preference 0, 1 or 2 to the WebView as smaller, normal or larger and
	 * sets fontSize to 1, 2 or 3; any other stored value changes nothing. Example: preference 2
	 * gives LARGER and fontSize 3, whose remainder 0 setTextSize also treats as large.
	 */
	private void initTextSizeMode(WebView web) {
		if (web != null) {
			WebSettings settings = web.getSettings();
			switch (spUtil.getTextSize()) {
			case 0:
				settings.setTextSize(WebSettings.TextSize.SMALLER);
				fontSize = 1;
				break;
			case 1:
				settings.setTextSize(WebSettings.TextSize.NORMAL);
				fontSize = 2;
				break;
			case 2:
				settings.setTextSize(WebSettings.TextSize.LARGER);
				fontSize = 3;
				break;
			}
		}
	}

	/**
	 * Cycles the current page through small, normal and large and stores the choice. Starting from
	 * fontSize 2 (normal): 3 % 3 = 0 gives large and preference 2, then 4 gives 1 (small,
	 * preference 0), then 5 gives 2 (normal, preference 1). Other pages take the new preference
	 * when initTextSizeMode runs for them.
	 */
	private void setTextSize() {
		WebView web = (WebView) viewpager_magazineArtercle.findViewWithTag(viewpager_magazineArtercle.getCurrentItem());
		if (web != null) {
			WebSettings settings = web.getSettings();
			fontSize += 1;
			switch (fontSize % 3) {
			case 0:
				settings.setTextSize(WebSettings.TextSize.LARGER);// L
				spUtil.setTextSize(2);
				break;
			case 1:
				settings.setTextSize(WebSettings.TextSize.SMALLER); // S
				spUtil.setTextSize(0);
				break;
			case 2:
				settings.setTextSize(WebSettings.TextSize.NORMAL); // N
				spUtil.setTextSize(1);
				break;
			}
		}
	}

	/**
	 * Shows a cancellable loading dialog, fetches the article for the current id on a new thread,
	 * and renders it into webView on the UI thread.
	 */
	private void getArticle(final WebView webView) {
		
		loading = new LoadingDialog(this);
		loading.show();
		loading.setCancelable(true);

		new Thread() {
			// 本次加载的文章与结果：翻页时外部的字段会被下一次加载改写
			private final String id = MagazineArticleActivity.this.id;
			private final boolean magazineType = MagazineArticleActivity.this.magazineType;
			// These shadow the activity fields, so the fetch helpers below write only this
			// thread's error and result; the activity's articleInfo changes only on the UI thread
			// further down.
			private String erroStr;
			private MagazineArticleInfo articleInfo;

			public void run() {
				erroStr = null;
				// Index-page items choose magazine or news fetching by their own flag. Otherwise
				// the activity-wide articleType and isFromLbs decide; a type that matches neither
				// leaves the result null, which shows the reload button.
				if(isfromIndexPage){
					if(magazineType)
						getMagazineAticle();
					else
						getNews();
				}else{
					
					if(articleType.equals(articleType_article)){
						if(isFromLbs){
							getLBSMagazineAticle();
						}else{
							getMagazineAticle();
						}
					}else if(articleType.equals(articleType_new)){
						getNews();
					}
				}

				// Runs after the fetch helpers have finished on this thread, so articleInfo here
				// holds the final network or local result.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
							if (!TextUtils.equals(id, MagazineArticleActivity.this.id)) {
								return; // 已翻到别的文章
							}
							// Assigned only after the id check above, so a late result for a page
							// the user has left cannot replace the article of the page now shown.
							MagazineArticleActivity.this.articleInfo = articleInfo;
							if(articleInfo!=null){
								isLoadDataCompelete = true;
								imagview_article_relaoddata.setVisibility(View.GONE);
									// Articles with inline HTML are rendered locally, with
									// favourite state and the map button updated. Otherwise the
									// article's URL is loaded directly, and the loading dialog
									// closes when that page finishes.
									if(articleInfo.getmContent()!=null ){
										showCollect();
										setLocations();
										setWebView(webView);
									}else{
										try {
											if (webView != null && articleInfo!=null && articleInfo.getmUrl()!=null && !TextUtils.isEmpty(articleInfo.getmUrl())) {
												webView.setWebViewClient(new WebViewClient() {
													@Override
													public void onPageFinished(WebView view, String url) {
														super.onPageFinished(view, url);
														loading.dismiss();
													}
												});
												webView.loadUrl(articleInfo.getmUrl());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									
							}else{
								// An empty result shows the reload button and hides the toolbar;
								// the menu key or setToolbarVisibility(true) brings the toolbar
								// back.
								imagview_article_relaoddata.setVisibility(View.VISIBLE);
								isLoadDataCompelete = false;
								Toast.makeText(myContext, "当前返回内容为空!", Toast.LENGTH_SHORT).show();
								loading.dismiss();
								magazine_article_tool_bar.setVisibility(View.GONE);
							}
					}
				});
			}
			
			// Fetches the location-based variant using cid and reports a failure by toast unless
			// opened from a bookmark. It then replaces the fetched object with the local lookup
			// for id with flag "F", so the page shows what that lookup returns.
			private void getLBSMagazineAticle(){
				try {
					articleInfo=netLib.getLBSMagazineAticle(MagazineArticleActivity.this, id,cid);
				} catch (IOException e) {
					erroStr="网络错误";
					e.printStackTrace();
				} catch (TimeoutException e) {
					erroStr="网络错误";
					e.printStackTrace();
				} catch (JSONException e) {
					erroStr="数据错误";
					e.printStackTrace();
				}
				
				if (!TextUtils.isEmpty(erroStr) && !isFromMark) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MagazineArticleActivity.this, erroStr, Toast.LENGTH_SHORT).show();
						}
					});
				} 
				articleInfo = LanbeliaNetLib.getLocalArticle(MagazineArticleActivity.this, id,"F");
			}
			
			// Keeps the network result when the fetch succeeds; only after an error does it toast
			// and fall back to the local lookup with flag "Y". The toast here is shown even when
			// opened from a bookmark.
			private void getNews(){
				try {
					articleInfo=netLib.getNews(id);
				} catch (IOException e) {
					erroStr="网络错误";
					e.printStackTrace();
				} catch (TimeoutException e) {
					erroStr="网络错误";
					e.printStackTrace();
				} catch (JSONException e) {
					erroStr="数据错误";
					e.printStackTrace();
				}
				
				if (!TextUtils.isEmpty(erroStr)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MagazineArticleActivity.this, erroStr, Toast.LENGTH_SHORT)
									.show();
						}
					});
					articleInfo = LanbeliaNetLib.getLocalArticle(
							MagazineArticleActivity.this, id,"Y");
				}

				
			}
			
			// Same steps as getLBSMagazineAticle without cid: fetch, toast on error unless from a
			// bookmark, then take the local lookup for id with flag "F" as the result.
			private void getMagazineAticle(){
				try {
					articleInfo = netLib.getMagazineAticle(
							MagazineArticleActivity.this, id);
				} catch (IOException e) {
					erroStr = "网络错误";
					e.printStackTrace();
				} catch (TimeoutException e) {
					erroStr = "网络错误";
					e.printStackTrace();
				} catch (JSONException e) {
					erroStr = "数据错误";
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(erroStr) && !isFromMark) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MagazineArticleActivity.this, erroStr,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				articleInfo = LanbeliaNetLib.getLocalArticle(
						MagazineArticleActivity.this, id,"F");
			}
		}.start();

	}

	/**
	 * Shows the map button only when the article lists at least one location; getLocation must not
	 * return null.
	 */
	private void setLocations() {
		if (articleInfo.getLocation().size() > 0)
			map.setVisibility(View.VISIBLE);
		else
			map.setVisibility(View.GONE);
	}

	/**
	 * Prepares the article HTML and loads it. The read-more script choice, cacheContent with the
	 * screen size, and the day or night stylesheet are all applied to articleInfo before
	 * getmContent is read for loading. The WebViewClient set after the load still receives
	 * onPageFinished, because the load completes asynchronously after this method returns on the
	 * UI thread.
	 */
	private void setWebView(final WebView webView) {
		if (webView != null && articleInfo!=null) {

			// The read-more script is inserted only for the article type and a magazine id other
			// than "0".
			if (articleType.equals(articleType_article) && !"0".equals(articleInfo.getMagazine_id()))
				articleInfo.insertReadMoreJs(true);
			else
				articleInfo.insertReadMoreJs(false);
			
			articleInfo.cacheContent(widthPixels, heightPixels);
			// Video articles start the thumbnail chain at index 0 (see downloadVedioImage).
			if (!TextUtils.isEmpty(articleInfo.is_video) && articleInfo.is_video.equals("1")) {
				downloadVedioImage(0, webView);
			} 
			// Bakes the stylesheet matching the stored mode into the HTML and sets the background
			// to match; the toggle icon shows the mode a tap would switch to.
			if (spUtil.isNightMode()) {
				articleInfo.replaceLocalNightCss();
				bodyLayout.setBackgroundColor(getResources().getColor(
						R.color.article_gray));
				nightMode.setImageResource(R.drawable.daytime_mode);
			} else {
				articleInfo.replaceLocalDayCss();
				bodyLayout.setBackgroundColor(getResources().getColor(
						R.color.color_white));
				nightMode.setImageResource(R.drawable.night_mode);
			}
			
			try {
				// Loaded as UTF-8 HTML with an empty base URL; an empty body is not loaded.
				if(articleInfo.getmContent()!=null && !TextUtils.isEmpty(articleInfo.getmContent())){
					webView.loadDataWithBaseURL("", articleInfo.getmContent(), "text/html",
							"utf-8", null);
				}
			} catch (Exception e) {
				Toast.makeText(myContext, "当前文章为空",Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			
			webView.setPictureListener(new PictureListener() {
				@Override
				public void onNewPicture(WebView arg0, Picture arg1) {
					if (haveDrag) {
						int height = webView.getScrollY();
					}
					if (bottom) {
						int top = (int) (webView.getContentHeight()
								* webView.getScale() - webView.getHeight());
					}
				}
			});

			// Link navigations reaching this callback are handled by the app, which returns true
			// so the page does not navigate itself. One fixed address opens ADDetailActivity. Any
			// other URL opens in the browser PublicUtils reports, or in the stock browser
			// component when none is found; a failure to start either shows the
			// str_browser_no_find message.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(!TextUtils.isEmpty(url) && url.equals("http://www.magazine.example/")){
						Intent intent=new Intent(myContext,ADDetailActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("isFromStartPageOrIndexPage", false);
						startActivity(intent);
					}else{
						try {
							PacketageInfo systemBrowser = PublicUtils.getSystemBrowser(myContext);
							if(systemBrowser!=null && !TextUtils.isEmpty(url)){
								Uri content_url = Uri.parse(url);
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.setData(content_url);
								intent.setClassName(systemBrowser.packetageName, systemBrowser.activityName);
								startActivity(intent);
							}else{
								Uri content_url = Uri.parse(url);
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.setData(content_url);
								intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
								startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(myContext, getString(R.string.str_browser_no_find), Toast.LENGTH_SHORT).show();
						}
					}
					
					return true;
				}
				
				// Closes the loading dialog, clears the first-read flag and starts the image chain
				// at index 0. Then, in a posted step, it scrolls to the saved bookmark if one
				// exists for the current id.
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					loading.dismiss();
					if (spUtil.getFirstRead()) {
						spUtil.setFirstRead(false);
					}
					getImages(0, webView);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							// The code expects DBUtil.getBookMark to return an object even when
							// there is no bookmark; an empty id marks that none is stored.
							final BookMark mark=DBUtil.getBookMark(MagazineArticleActivity.this,id);
							if(!TextUtils.isEmpty(mark.id)){
							final int position=mark.position;	
							webView.scrollTo(0, position);
							}
						}
					});
				}
			});
		}
	}

	private void dayMode(WebView webView) {
		try {
			if (!TextUtils.isEmpty(AppContext.css_night_cache_path) && !TextUtils.isEmpty(AppContext.css_cache_path)) {
				webView.loadUrl("javascript:replacejscssfile('file://"
						+ AppContext.css_night_cache_path + "','file://"
						+ AppContext.css_cache_path + "','css')");
				bodyLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
				nightMode.setImageResource(R.drawable.night_mode);
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reverse of dayMode: swaps the day stylesheet for the night one and sets the gray
	 * background and day-mode icon, again only when both paths are set.
	 */
	private void nightMode(WebView webView) {
		try {
			if (!TextUtils.isEmpty(AppContext.css_cache_path) && !TextUtils.isEmpty(AppContext.css_night_cache_path)) {
				webView.loadUrl("javascript:replacejscssfile('file://"
						+ AppContext.css_cache_path + "','file://"
						+ AppContext.css_night_cache_path + "','css')");
				bodyLayout.setBackgroundColor(getResources().getColor(R.color.article_gray));
				nightMode.setImageResource(R.drawable.daytime_mode);
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the toolbar and header together.
	 */
	public void setToolbarVisibility(boolean isShow) {
		if (!isShow) {
			magazine_article_tool_bar.setVisibility(View.GONE);
			header.setVisibility(View.GONE);
		} else {
			magazine_article_tool_bar.setVisibility(View.VISIBLE);
			header.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-runs the fetch for the current id into the WebView of the current page; nothing happens
	 * when that page's view is not found.
	 */
	public void reloadArticleData() {
		if (viewpager_magazineArtercle != null) {
			final int position = viewpager_magazineArtercle.getCurrentItem();
			GestureDetectorWebview gestureDetectorWebview = (GestureDetectorWebview) viewpager_magazineArtercle
					.findViewWithTag(position);
			if (gestureDetectorWebview != null) {
				getArticle(gestureDetectorWebview);
			}
		}
	}

	/**
	 * Loads one article image by index and, through loadNext, moves to the next when it finishes
	 * or fails, so images load strictly one after another. A cancelled load ends the chain, and
	 * onResume restarts it from index 0. Index 0 is checked by the size test here and later
	 * indexes by loadNext, so index stays below the image count.
	 */
	private synchronized void getImages(final int index, final WebView web) {
		if (articleInfo != null && articleInfo.getImgs().size() > 0) {
			final ArticleImage item = articleInfo.getImgs().get(index);
			imageLoader.displayImage(item.image_url, temp, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted() {
							Log.e("GetImages", "onLoadingStarted");
						}

						@Override
						public void onLoadingFailed(FailReason arg1) {
							Log.e("GetImages", "faild");
							loadNext(item, index, web,false);
						}

						@Override
						public void onLoadingComplete(Bitmap arg0) {
							// Only the cached file is needed afterwards, so the bitmap is freed
							// before the page is told about the file.
							temp.recycle();
							loadNext(item, index, web,true);
						}

						@Override
						public void onLoadingCancelled() {
							temp.recycle();
							Log.e("GetImages", "onLoadingCancelled");
						}
					});
		}
	}

	/**
	 * Hands a loaded image to the page and continues the chain. Sizes are in CSS pixels: with a
	 * 1080-pixel screen, density 3 and a 600 by 400 image, width is (int)(360 - 0.5) = 359 and
	 * height is (int)(1080 / 600 * 400 / 3 - 0.5) = 239.
	 */
	private void loadNext(final ArticleImage item, int index, final WebView web,boolean isloadsuccess) {
		// onDestroy sets this static flag, which stops any chain still running.
		if(AppContext.WEB_DESDROYED)
			return;
		if(item==null)
			return;
		int width = (int) (AppContext.width / AppContext.dencity - 0.5);
		int height = (int) ((float) AppContext.width / item.with * item.height
				/ AppContext.dencity - 0.5);
		if(isloadsuccess){
			String url = "file:///" + imageLoader.getFilePath(item.image_url);
			if (web != null && item != null) {
				try {
					if(item.id!=null && !TextUtils.isEmpty(item.id)){
						web.loadUrl("javascript:setsrc('"+ item.id + "','" + url+ "','"+ width + "','" + height + "')");
						web.loadUrl("javascript:setsrcnext('"+ item.id + "','" + url+ "','"+ width + "','" + height + "')");
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}else{
			if(!TextUtils.isEmpty(item.image_url)){
				String  image_url=item.image_url;
			}
		}
		
		// Failed images are skipped; the chain goes on until the last index or until the activity
		// is destroyed.
		index++;
		Log.e("GetImages", "compelete");
		if (articleInfo != null && articleInfo.getImgs() != null && articleInfo.getImgs().size() > 0
				&& index < articleInfo.getImgs().size()
				&& !AppContext.WEB_DESDROYED) {
			getImages(index, web);
		}
	}

	/**
	 * Opens the grouped picture viewer when the article marks isContailGroup as "true", otherwise
	 * the zoom gallery, passing the tapped image and magazine title as extras. The article itself
	 * is handed over through the static AppContext.articleInfo, not the intent.
	 */
	private void showImgWall(String img) {
		if (!TextUtils.isEmpty(articleInfo.isContailGroup)
				&& articleInfo.isContailGroup.equals("true")) {
			Intent intent = new Intent(this, MagazinePictureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			if (magazine != null && magazine.magazine_title != null)
				intent.putExtra("magazineTitle", magazine.magazine_title);
			intent.putExtra("cur", img);
			intent.putExtra("selectPosition", 1);
			AppContext.articleInfo = articleInfo;
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ZoomGalleryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			if (magazine != null && magazine.magazine_title != null)
				intent.putExtra("magazineTitle", magazine.magazine_title);
			intent.putExtra("cur", img);
			intent.putExtra("selectPosition", 1);
			AppContext.articleInfo = articleInfo;
			startActivity(intent);
		}
	}

	private void insertDB(){
	}
	
	/**
	 * Builds the adapter's item list from the launch intent or, on re-creation, from the saved
	 * bundle, then installs the adapter and jumps to the start page. On a fresh launch the id,
	 * type, class and magazine extras are copied into bundle so onSaveInstanceState can keep them.
	 */
	private void getIntentData(Bundle savedInstanceState){
		imagePagerAdapter = new ImagePagerAdapter(myContext);
		Intent intent = getIntent();
		if (savedInstanceState != null)
			bundle = savedInstanceState.getBundle("intent");
		String type;
		if (bundle == null) {
			id = intent.getStringExtra("id");
			type = intent.getStringExtra("articleType");
			String fromId = intent.getStringExtra("class");
			isFromMark = "mark".equals(fromId);
		    magazine = (Magazine) intent.getSerializableExtra("magazine");
		    curentPosition = intent.getIntExtra("curentPosition", 0);
		    // Starting the share position at the start page lets share and favourite use the right
		    // item before the user swipes.
		    position_share = intent.getIntExtra("curentPosition", 0);
		    isfromIndexPage = intent.getBooleanExtra("isfromIndexPage", false);
		    isFromLbs = intent.getBooleanExtra("isFromLbs", false);
		    cid = intent.getStringExtra("cid");
		    homeContentInfo = (HomeContentInfo) intent.getSerializableExtra("homeContentInfo");
			bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("articleType", type);
			bundle.putString("class", fromId);
			bundle.putSerializable("magazine", magazine);
		} else {
			id = bundle.getString("id");
			type = bundle.getString("articleType");
			String fromId = bundle.getString("class");
			isFromMark = "mark".equals(fromId);
		    magazine = (Magazine) bundle.getSerializable("magazine");
		}
		
		// A missing type extra keeps the default article type.
		if(type!=null){
			this.articleType=type;
		}
		list=new ArrayList<DirItem>();
		if(magazine!=null){
			// With a magazine, the pages are its directory in order; goShare later indexes this
			// same list by position_share.
			list = magazine.drectory;
			imagePagerAdapter.addItem(list);
		}else if(isfromIndexPage){
			if(homeContentInfo!=null){
				// Index-page pages list all news entries first, marked as non-magazine so they are
				// fetched as news, then all article entries. For example, 3 news and 2 articles
				// give 5 pages, with news at indexes 0 to 2. Null entries are skipped.
				if(homeContentInfo.records_list_news!=null && homeContentInfo.records_list_news.size()>0){
					for (int i = 0; i < homeContentInfo.records_list_news.size(); i++) {
						HomeListRecordInfo_news news = homeContentInfo.records_list_news.get(i);
						if(news!=null){
							DirItem item=new DirItem();
							item.isMagazineArticle=false;
							item.article_id = news.news_id;
							item.image_url = news.image_url;
							item.title = news.title;
							list.add(item);
						}
					}
				}
				
				if(homeContentInfo.records_list_article!=null && homeContentInfo.records_list_article.size()>0){
					for (int i = 0; i < homeContentInfo.records_list_article.size(); i++) {
						HomeListRecordInfo_article article = homeContentInfo.records_list_article.get(i);
						if(article!=null){
							DirItem item=new DirItem();
							item.article_id = article.article_id;
							item.image_url = article.image_url;
							item.title = article.title;
							list.add(item);
						}
					}
				}
				imagePagerAdapter.addItem(list);
			}
		}else{
			// Without a magazine or index-page content, a single page is made from the id and
			// title extras; no id means an empty pager.
			if(!TextUtils.isEmpty(id)){
				String srticletitle = intent.getStringExtra("title");
				DirItem directoryInfo = new DirItem();
				directoryInfo.article_id=id;
				directoryInfo.title=srticletitle;
				list.add(directoryInfo);
				imagePagerAdapter.addItem(list);
			}
		}
		
		viewpager_magazineArtercle.setAdapter(imagePagerAdapter);	
		viewpager_magazineArtercle.setCurrentItem(curentPosition);
		// The page-change listener is registered only later in onCreate, so the start page's share
		// image is set directly here; the bounds check covers an empty list or a start index past
		// its end.
		if(imagePagerAdapter!=null && imagePagerAdapter.getCount()>0 && curentPosition < imagePagerAdapter.getCount())
			shareUrl = imagePagerAdapter.getItem(curentPosition).image_url;
		
	}
	
	
	/**
	 * Dispatches the clicks registered in initView, setPerfict and setCollect by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back runs the default back handling, finishes explicitly and plays a slide-out
			// animation.
			onBackPressed();
			finish();
			 overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
			break;
		case R.id.magazine_filter:
			Intent map = new Intent(this,MapArticelActivity.class);
			map.putExtra("location", articleInfo.getLocation());
			startActivity(map);
			break;
		case R.id.magazine_close_ad:
			adLayout.setVisibility(View.GONE);
			adStop = true;
			break;
		case R.id.magazine_article_text_size:
			setTextSize();
			break;
		case R.id.magazine_article_mode:
			// Toggles the stored mode and restyles only the current page by script; other pages
			// pick up the stored mode when setWebView renders them.
			if (spUtil.isNightMode()){
				dayMode((WebView) viewpager_magazineArtercle.findViewWithTag(viewpager_magazineArtercle.getCurrentItem()));		
				spUtil.setisNightMode(false);}
			else {
				nightMode((WebView) viewpager_magazineArtercle.findViewWithTag(viewpager_magazineArtercle.getCurrentItem()));
			    spUtil.setisNightMode(true);
			}
			break;
		case R.id.magazine_article_perfict:
			if(articleType.equals(articleType_article))
				 new PerfectInfoTask(this).execute(id);
			break;
		case R.id.magazine_article_collect:
			if(articleType.equals(articleType_new)){//如果是新闻文章，收藏的就什么也不做..
				
			}else{
				// Before adding a favourite, the local favourites list is read; a missing list, or
				// one with more than 100 entries, shows the limit message instead.
				if (!collected) {
					try {
						CollectInfo collectInfoList = DBUtil.getCollectInfoList(myContext);
						if(collectInfoList!=null && collectInfoList.data.fav_list!=null && collectInfoList.data.fav_list.size()<=100){
							Fav fav=new Fav();
							// The favourite is built from the pager item at position_share, with
							// the current time in milliseconds as text; it is saved locally only
							// after the server confirms.
							DirItem dirItem = imagePagerAdapter.getItem(position_share);
							fav.pid=dirItem.article_id;
							fav.dateline=System.currentTimeMillis()+"";
							fav.title=dirItem.title;
							fav.titleimg=dirItem.image_url;
							new AddCollectInfoTask(this, fav).execute(fav.pid, spUtil.getUserID());
						}else{
							Toast.makeText(myContext, "你已经收藏100篇文章，请删除一些再收藏",Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(myContext, "收藏失败！", Toast.LENGTH_SHORT).show();
					}
					
				} else
					Toast.makeText(this, "收藏夹中已存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.magazine_article_book_mark_layout:
			// The confirmation toast appears before saving. The bookmark stores the current page's
			// vertical scroll, the id, the page title, the current time, the article's first image
			// URL (or empty) and the article type.
			Toast.makeText(this, "已添加标签", Toast.LENGTH_SHORT).show();
			String img="";
			if(!articleInfo.getImgs().isEmpty())
				img = articleInfo.getImgs().get(0).image_url;
			DBUtil.addBookMark(
					this,
					((WebView) viewpager_magazineArtercle
							.findViewWithTag(viewpager_magazineArtercle.getCurrentItem()))
							.getScrollY(), id,((WebView) viewpager_magazineArtercle
									.findViewWithTag(viewpager_magazineArtercle.getCurrentItem())).getTitle(),getCurrentTime(),img,articleType);
			break;
		case R.id.magazine_article_share:
			// Sharing needs a signed-in user; otherwise login is started, and onActivityResult
			// calls goShare after a successful login.
			if(!TextUtils.isEmpty(spUtil.getUserID())){
				goShare();
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, WEIBO_LOGIN);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current article to ShareActivity. The image is shareUrl when set, else the
	 * article's first image; the share text is the title of the pager item at position_share when
	 * that index is inside the list.
	 */
	private void goShare() {
		String imgPath="";
		if(articleInfo.getImgs().size()>0)
			imgPath = articleInfo.getImgs().get(0).image_url;
		if(!TextUtils.isEmpty(shareUrl)){
			imgPath=shareUrl;
		}
			
		Intent intent = new Intent();
		intent.setClass(myContext, ShareActivity.class);
		intent.putExtra("shareclass", "1");
		if(list!=null && list.size()>0 && position_share < list.size() && position_share >= 0){
			DirItem dirItem = list.get(position_share);
			String type=list.get(position_share).title;
			intent.putExtra("shareContent", list.get(position_share).title);
		}
		intent.putExtra("isFromPicture", false);
		intent.putExtra("shareId",articleInfo.article_id);
		intent.putExtra("shareImgUrl",imgPath);
		intent.putExtra("weixinShare",articleInfo.image_url);
		intent.putExtra("targetUrl",articleInfo.getmUrl());
		intent.putExtra("picUrl", articleInfo.image_url);
		startActivity(intent);
	}

	/**
	 * Posts a like for an article id; only a successful reply records it locally and disables the
	 * like icon.
	 */
	class PerfectInfoTask extends
			LanbeliaAsyncTask<String, String, PerfectInfo> {

		public PerfectInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		@Override
		protected PerfectInfo doInBackground(String... para) {
			PerfectInfo perfectInfo = null;
			try {
				perfectInfo = netLib.getPerfectInfo(para[0]);
				// A reply whose result code is not "1" is treated as an error carrying the
				// server's message, so onPostExecute toasts it instead of recording the like.
				if (perfectInfo != null
						&& !perfectInfo.result.result_code.equals("1"))
					errorStr = perfectInfo.result.result_msg;
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
			}
			return perfectInfo;
		}

		@Override
		protected void onPostExecute(PerfectInfo result) {
			super.onPostExecute(result);
			
				if (errorStr != null) {
					Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
							.show();
				} else {
					// Stores the like row built from articleInfo, so the article held when the
					// reply arrives is the one recorded.
					if (result != null && result.getInfoSuccess()) {
						DBUtil.addArticlePerfict(MagazineArticleActivity.this,
								articleInfo.perfictBeanToValues());
						Toast.makeText(MagazineArticleActivity.this, "喜欢+1",
								Toast.LENGTH_SHORT).show();
						perfict.setImageResource(R.drawable.perfict_h);
						perfict.setOnClickListener(null);
					}
				}
		}

	}

	

	/**
	 * Adds a favourite on the server for the given pid and user id, keeping the Fav so it can be
	 * written locally after success.
	 */
	class AddCollectInfoTask extends LanbeliaAsyncTask<String, String, Result> {

		private final Fav fav;

		public AddCollectInfoTask(Activity activity, Fav fav) {
			super(activity, null, true, true, true, null);
			this.fav = fav;
		}

		@Override
		protected Result doInBackground(String... para) {
			Result result = null;
			try {
				result = netLib.getAddCollectInfo(para[0], para[1]);
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
				e.printStackTrace();
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			} else {
				if (result != null) {
					// Result code "1" lights the icon, stores the favourite locally and sets
					// collected. Any other non-empty code reports failure, and an empty code shows
					// nothing.
					if (!TextUtils.isEmpty(result.result_code)) {
						if (result.result_code.equals("1")) {
							collect.setImageResource(R.drawable.collect_h);
							Toast.makeText(myContext, "收藏成功！", Toast.LENGTH_SHORT)
									.show();
							DBUtil.addCollect(MagazineArticleActivity.this, fav);
							collected = true;
						} else {
							Toast.makeText(myContext, "收藏失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					Toast.makeText(myContext, "收藏失败！", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}


	/**
	 * Bridge exposed to page script as "dili360". Its methods are called off the UI thread:
	 * reloadWV hops to the UI thread, while pageChange only writes the flag read by the pager's
	 * touch listener.
	 */
	public class JavaScriptinterface {
		@JavascriptInterface
		public void reloadWV(){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//获取当前view
					final int curentItem = viewpager_magazineArtercle.getCurrentItem();
					View view = viewpager_magazineArtercle.findViewWithTag(curentItem);
					if(view!=null && view instanceof WebView){
						WebView webView = (WebView) view;
						if (webView != null) {
							// Re-renders the current articleInfo HTML into the current page
							// without fetching it again.
							webView.loadDataWithBaseURL("",articleInfo.getmContent(), "text/html","utf-8", null);
						}
					}
				}
			});
		}
		@JavascriptInterface
		public void tooHide(boolean b) {
		}
		
		/**
		 * pageChange(true) lets the pager swipe; pageChange(false) makes the touch listener
		 * swallow every touch.
		 */
		@JavascriptInterface
		public  void pageChange(boolean b){
			if(b)
				isxuanzhuan=true;
			else
				isxuanzhuan=false;
		}
	}
	

	/**
	 * Scrolls the page to the saved bookmark position when a bookmark with a non-empty id exists
	 * for the current id. The dialog's actions scroll to the bookmark or to the top, and the
	 * cancel action also dismisses it. Both branches at the end scroll to the same saved position.
	 */
	private void showBookMarkDlg(final WebView web) {
		if (web != null) {
			final BookMark mark = DBUtil.getBookMark(this,id);
			final DialogDownloadMagazine load=new DialogDownloadMagazine(this);
			load.setMessage("已添加书签，是否从书签位置开始阅读？");
			load.setOKAction(new OKAction() {
				@Override
				public void doAction() {
					final int position=mark.position;	
					web.scrollTo(0, position);
				}
			});
			load.setCancelListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int position=0;	
					web.scrollTo(0, position);
					load.dismiss();
				}
			});
			if(!TextUtils.isEmpty(mark.id)){
				if(isFromMark){
					final int position=mark.position;	
					web.scrollTo(0, position);
				}else{
					final int position=mark.position;	
					web.scrollTo(0, position);
				}
			}
		}
	}

	/**
	 * Builds a share popup whose text is the page title followed by the article URL, using
	 * shareUrl as the image when set and the article's first image otherwise.
	 */
	private void showWeiboShare(WebView web) {
		if (web != null) {
			weiboShare = new MenuPopup(this, parent);
			String img="";
			if(articleInfo.getImgs().size()>0)
				img = articleInfo.getImgs().get(0).image_url;
			String share=web.getTitle()+articleInfo.getmUrl();
			if(!TextUtils.isEmpty(shareUrl)){
				img=shareUrl;
			}
			weiboShare.setShareMessage(share, img,"");
			weiboShare.show();
		}
	}
	

	/**
	 * Loads video thumbnails one at a time into testImage so the page can show them as local
	 * files. Each success calls setVideo with the video id, file URL and sizes, and a failure
	 * skips to the next. After the last index, the page is asked to pass its first h1 HTML to
	 * window.local_obj.setArticleTitle; a cancelled load ends the chain.
	 */
	private void downloadVedioImage(final int position,final WebView webView) {
		if (articleInfo!=null && position<articleInfo.getVedioList().size()) {
			final MagazineVedio bean = articleInfo.getVedioList().get(position);
			if (bean != null) {
				final int size = articleInfo.getVedioList().size();
				// Thumbnails show the loading placeholder while pending and for an empty URL, and
				// are cached on disk so getFilePath can find them.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading_bg_645_362)
				.showStubImage(R.drawable.loading_bg_645_362).cacheOnDisc()
				.compress().build();
				imageLoader.displayImage(bean.getSrc(), testImage, options,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
								Log.e("GetImages", "onLoadingStarted");
							}

							@Override
							public void onLoadingFailed(FailReason arg1) {
								Log.e("GetImages", "faild");
								int nextIndex = position + 1;
								if (nextIndex < size) {
									if (webView != null) {//先确保webView不为null,否则不在执行下去
										downloadVedioImage(nextIndex, webView);
									}
								} else {
									if (webView != null) {
										webView.loadUrl("javascript:window.local_obj.setArticleTitle(document.getElementsByTagName('h1')[0].innerHTML);");
									}
								}
							}

							@Override
							public void onLoadingComplete(Bitmap mBitmap) {
								//把下载的图片回收掉
								if (mBitmap!=null && !mBitmap.isRecycled()) {
									// Only the cached file is used, so the decoded bitmap is freed
									// at once.
									mBitmap.recycle();
								}
								if(isFinish){ //页面已销毁时不再继续处理
									return;
								}
								try {
									if (webView != null && bean != null
											&& bean.getId() != null
											&& !TextUtils.isEmpty(bean.getId())) {
										int width = (int) (AppContext.width / AppContext.dencity - 0.5);
										int height = (int) (AppContext.width
												/ bean.getWidth() * bean.getHeight()
												/ AppContext.dencity - 0.5);
										String url = "file:///"
												+ imageLoader.getFilePath(bean.getSrc());
										webView.loadUrl("javascript:setVideo('"
												+ bean.getId() + "','" + url + "',"
												+ "'" + width + "','" + height + "')");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Continues with the next video after each success, as the failure
								// branch does.
								int nextIndex = position + 1;
								if (nextIndex < size)  {
									downloadVedioImage(nextIndex, webView);
								} else {
									if (webView != null) {
										webView.loadUrl("javascript:window.local_obj.setArticleTitle(document.getElementsByTagName('h1')[0].innerHTML);");
									}
								}
							}

							@Override
							public void onLoadingCancelled() {
							}
						});
			}
		}
	}
	
	/**
	 * Local time as yyyy-MM-dd HH:mm:ss, stored with each bookmark.
	 */
	private String getCurrentTime() {
		Date today = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = f.format(today);
		return time;
	}
	
	
	/**
	 * Menu shows the toolbar and header. Back dismisses the share popup if open and finishes, and
	 * the default key handling still runs in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			magazine_article_tool_bar.setVisibility(View.VISIBLE);
			header.setVisibility(View.VISIBLE);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (weiboShare != null && weiboShare.isShowing())
				weiboShare.dismiss();
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pausing ends the ad rotation loop, frees temp's bitmap and cancels any pending image load
	 * into it; onResume restarts the image chain from the first image.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		adStop = true;
		temp.recycle();
		imageLoader.cancelDisplayTask(temp);
		System.gc();
	}

	/**
	 * Refreshes the cart count, restarts image loading for the current page when an article is
	 * loaded, and re-enables image taps. Purchase state is recomputed: with no signed-in user
	 * purchased becomes 0, with a signed-in user and this magazine in the local store it becomes
	 * 1, and otherwise it stays as it was.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		magazineartercle_shopping_car.refreshNum();//刷新购物车图标
		
		if(articleInfo!=null)
			getImages(0, (WebView) viewpager_magazineArtercle.findViewWithTag(viewpager_magazineArtercle.getCurrentItem()));
		
		
		
		haveClick = false;
		if (magazine != null) {
			if(TextUtils.isEmpty(spUtil.getUserID())){
				magazine.purchased=0;
			}else{
				Magazine m = DBUtil.getMagazine(this, magazine.magazine_id);
				if(m!=null){
					magazine.purchased =1;
				}
			}
		}
		
	}

	/**
	 * Opens the magazine cover and finishes this activity, so the user does not come back to it.
	 */
	public void goMagazineCover(Magazine result) {
		Intent intent=new Intent(MagazineArticleActivity.this,MagazineCoverActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("magazine", result);
		MagazineArticleActivity.this.startActivity(intent);
		MagazineArticleActivity.this.finish();
	}
	
	/**
	 * Fetches a magazine by id for the more-articles bridge. A result opens the cover, while an
	 * error or an empty result is shown as a toast.
	 */
	public class GetMagazineInfoTask extends LanbeliaAsyncTask<String, String, Magazine>{
		public GetMagazineInfoTask(Activity a){
			super(a, null,true,true,true,"");
		}
		
		@Override
		protected Magazine doInBackground(String... params) {
			Magazine result = null;
			try {
				result = netLib.getMagazine(params[0]);
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
			} catch (JSONException e) {
				errorStr = getResources().getString(R.string.exception_json);
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_network);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Magazine result) {
			super.onPostExecute(result);
			if(errorStr!=null)
				Toast.makeText(MagazineArticleActivity.this, errorStr, Toast.LENGTH_SHORT).show();
			else{
				if(result!=null){
					goMagazineCover(result);
				}else
					Toast.makeText(MagazineArticleActivity.this, "没有拿到更多文章", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Clears the current page's WebView cache when the activity leaves the screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		WebView webView = (WebView) viewpager_magazineArtercle.findViewWithTag(viewpager_magazineArtercle.getCurrentItem());
		if(webView!=null){
			webView.clearCache(true);
		}
		haveLoadEmpty = true;
		System.gc();
	}
	

	/**
	 * Login for favourites refreshes the favourite icon; login for sharing resumes the share.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_COLLECT) {
			if (resultCode == RESULT_OK)
				showCollect();
		}else if (requestCode == WEIBO_LOGIN) {
			if (resultCode == RESULT_OK){
				goShare();
			}
		}
	}

	private static final int WEIBO_LOGIN = 20;
	/**
	 * Set in onDestroy; thumbnail callbacks check it before touching the page.
	 */
	private boolean isFinish = false;
	/**
	 * Pager position used for sharing and favourites; getIntentData sets it from the start page
	 * and onPageSelected from each selected page.
	 */
	private int position_share=-10;
	/**
	 * Written by the page's pageChange bridge and read by the pager's touch listener; true allows
	 * swiping.
	 */
	private boolean isxuanzhuan=true;
	/**
	 * True after a fetch returns an article, false after it returns nothing.
	 */
	public boolean isLoadDataCompelete = false;
	/**
	 * Extra id passed only to the location-based article fetch.
	 */
	private String cid = "";
	private boolean isFromLbs = false;
	private boolean magazineType;//true-杂志文章  , false-新闻
	/**
	 * Sets the static WEB_DESDROYED flag so running image chains stop, marks the activity
	 * finished, and stops and destroys each WebView still attached to the pager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFromLbs = false;
		cid = "";
		AppContext.WEB_DESDROYED = true;
		if (isfromIndexPage) {
			isfromIndexPage = false;
		}
		isFinish = true;
		curentPosition=0;
		for(int i=0;i<viewpager_magazineArtercle.getChildCount();i++){
			WebView webView = (WebView) viewpager_magazineArtercle.getChildAt(i);
			if(webView!=null){
				webView.stopLoading();
				webView.clearHistory();
				webView.freeMemory();
				webView.destroy();
			}
		}
		System.gc();
	}

	
	/**
	 * Saves the launch extras copy so getIntentData can rebuild the pages after re-creation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {  
	    super.onSaveInstanceState(outState);  
	    outState.putBundle("intent", bundle);
	}
}
