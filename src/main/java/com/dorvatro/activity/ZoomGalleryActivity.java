/*
 * Shows a full-screen swipeable gallery of one article's images, with a page counter, a
 * description, and author and source text for the current image. onCreate restores the article
 * from saved state, or else from the static AppContext.articleInfo plus intent extras. It then
 * binds views, builds an ImageAdapter over the article's image list, and opens on the page whose
 * id matches the "cur" extra. Page changes refresh the counter and texts, image taps toggle the
 * header and overlays with animations, and clicks swap between two info panels. The article is
 * kept in a Bundle written to saved state, so a recreated activity can restore it after onStop
 * clears AppContext.articleInfo.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineArticleInfo.ArticleImage;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.view.HackyViewPager;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoCancheImageview;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomGalleryActivity extends Activity implements OnClickListener {

	private LinearLayout header_linlayout_magazinepicture;
	private ImageAdapter pagerAdapter;
	/**
	 * Image URLs, filled by getStringList in the same order as mInfo.getImgs(); its size is the
	 * denominator of both page counters.
	 */
	ArrayList<String> pics_path = new ArrayList<String>();
	/**
	 * Image descriptions, appended in step with pics_path so index i in both lists refers to the
	 * same image.
	 */
	ArrayList<String> pic_info = new ArrayList<String>();

	private TextView imgInfo;
	private LinearLayout back;
	/**
	 * Holds the article, the "cur" id and the magazine title; getIntentData fills it and
	 * onSaveInstanceState writes it out under "intent".
	 */
	private Bundle bundle;
	private MagazineArticleInfo mInfo;
	private String curId;
	/**
	 * Index of the page shown first; it stays 0 unless getIntentData finds a non-empty "cur" id.
	 */
	private int curShow;
	private HackyViewPager hackyviewpager_magazinepicture_nogroup;
	private TextView textview_picturedetail_picauthor;
	private TextView textview_picturedetail_picsourse;
	private String magazineTitle = "";
	private RelativeLayout relayout_picture_picdesc;
	private Animation animation_translate_top_disvisible;
	private Animation animation_translate_top_visible;
	private Animation animation_magazinepicture_scalein;
	/**
	 * Loaded from the same resource as animation_magazinepicture_scalein, so the two info panels
	 * each get their own Animation object.
	 */
	private Animation animation_magazinepicture_scalein2;
	private Animation animation_magazinepiture_scaleout;
	private Animation animation_magazinepiture_scaleout2;
	private Animation animation_fade_in;
	private Animation animation_fade_out;
	/**
	 * True while the header and overlays are shown; setToolBarVisible flips it on every tap.
	 */
	private boolean isVisible = true;
	/**
	 * True while gallery_wall_img_info is the active panel and false while
	 * gallery_wall_img_info_full is; onClick sets it and setToolBarVisible reads it.
	 */
	private boolean isShowDesc = true;
	private LinearLayout gallery_wall_img_info;
	private TextView curNum;
	private TextView curNumFull;
	private LinearLayout gallery_wall_img_info_full;
	private View upArrow;
	private View upArrowFull;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_wall);
		// Order matters: mInfo and curShow must be set before setData builds the adapter, and
		// initView must bind views before setData and setLintener use them.
		getIntentData(savedInstanceState);
		initView();
		setData();
		setLintener();
	}

	private void setLintener() {
		hackyviewpager_magazinepicture_nogroup
				.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Position is zero-based, so selecting position 2 of 5 images shows "3/5".
						curNum.setText((position + 1) + "/" + pics_path.size());
						curNumFull.setText((position + 1) + "/"
								+ pics_path.size());
						// Author and source are shown as stored here, while showInfo passes them
						// through delHTMLTag.
						ArticleImage articleImage = mInfo.getImgs().get(
								position);
						if (!TextUtils.isEmpty(articleImage.author)) {
							textview_picturedetail_picauthor.setVisibility(View.VISIBLE);
							textview_picturedetail_picauthor
									.setText(articleImage.author);
						} else {
							// INVISIBLE rather than GONE keeps the view's space in the layout when
							// an image has no author.
							textview_picturedetail_picauthor.setVisibility(View.INVISIBLE);
							textview_picturedetail_picauthor.setText("");
						}
						if (!TextUtils.isEmpty(articleImage.source)) {
							textview_picturedetail_picsourse.setVisibility(View.VISIBLE);
							String source = getImgSource(articleImage);
							textview_picturedetail_picsourse
									.setText(source);
						} else {
							textview_picturedetail_picsourse.setVisibility(View.INVISIBLE);
							textview_picturedetail_picsourse.setText("");
						}

						// delHTMLTag_br strips tags only, whereas showInfo uses delHTMLTag, which
						// also removes script and style blocks.
						imgInfo.setText(delHTMLTag_br(mInfo.getImgs()
								.get(position).desc_text));
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						Log.e("gallerylog", "我走了滚动借宿的方法：onPageScrolled");
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						Log.e("gallerylog", "我走了滚动借宿的方法：onPageScrollStateChanged");
					}
				});
	}

	/**
	 * Returns the image's source text unchanged unless it equals the fixed placeholder string, in
	 * which case it is rebuilt around magazineTitle. Only called after the source has been checked
	 * non-empty.
	 */
	private String getImgSource(ArticleImage articleImage) {
		String source = articleImage.source;
		if (source.equals("来源：图书")) {
			source = "来源：《" + magazineTitle + "》";
		}
		return source;
	}

	private void setData() {
		animation_translate_top_disvisible = AnimationUtils.loadAnimation(this,
				R.anim.picdetail_translate_top_disvisible);
		animation_translate_top_visible = AnimationUtils.loadAnimation(this,
				R.anim.picdetail_translate_top_visible);
		animation_magazinepicture_scalein = AnimationUtils.loadAnimation(this,
				R.anim.scale_from_small_to_big_magazinepicture);
		animation_magazinepicture_scalein2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_from_small_to_big_magazinepicture);
		animation_magazinepiture_scaleout = AnimationUtils.loadAnimation(this,
				R.anim.scale_from_big_to_small_magazinepicture);
		animation_magazinepiture_scaleout2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_from_big_to_small_magazinepicture);
		animation_fade_in = AnimationUtils.loadAnimation(this,
				R.anim.picdetail_fade_in);
		animation_fade_out = AnimationUtils.loadAnimation(this,
				R.anim.picdetail_fade_out);
		// setGallery must run before showInfo because it fills pics_path, whose size the counters
		// display.
		setGallery();
		showInfo();
	}

	/**
	 * Hiding slides the header out, scales out whichever info panel isShowDesc selects and fades
	 * relayout_picture_picdesc in. Showing runs the reverse set, so the panel chosen depends on
	 * the state left by the last onClick.
	 */
	private void setToolBarVisible() {
		if (isVisible == true) {
			isVisible = false;
			header_linlayout_magazinepicture
					.startAnimation(animation_translate_top_disvisible);
			if (isShowDesc == true) {
				gallery_wall_img_info.startAnimation(animation_magazinepiture_scaleout);
			} else {
				gallery_wall_img_info_full.startAnimation(animation_magazinepiture_scaleout2);
			}

			relayout_picture_picdesc.startAnimation(animation_fade_in);
		} else {
			isVisible = true;
			header_linlayout_magazinepicture
					.startAnimation(animation_translate_top_visible);
			if (isShowDesc == true) {
				gallery_wall_img_info.startAnimation(animation_magazinepicture_scalein);
			} else {
				gallery_wall_img_info_full.startAnimation(animation_magazinepicture_scalein2);
			}

			relayout_picture_picdesc.startAnimation(animation_fade_out);
		}
	}

	private void showInfo() {
		imgInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Uses curShow rather than a pager callback, because onPageSelected is only registered
		// later, in setLintener.
		curNum.setText((curShow + 1) + "/" + pics_path.size());
		curNumFull.setText((curShow + 1) + "/" + pics_path.size());
		// Throws if mInfo is null or curShow is outside the image list; getCurShow only yields
		// indices inside the list.
		ArticleImage articleImage = mInfo.getImgs().get(curShow);
		if (articleImage != null) {

			imgInfo.setText(delHTMLTag(articleImage.desc_text));

			if (!TextUtils.isEmpty(articleImage.author)) {
				textview_picturedetail_picauthor.setVisibility(View.VISIBLE);
				textview_picturedetail_picauthor
						.setText(delHTMLTag(articleImage.author));
			} else {
				textview_picturedetail_picauthor.setVisibility(View.INVISIBLE);
				textview_picturedetail_picauthor.setText("");
			}
			if (!TextUtils.isEmpty(articleImage.source)) {
				textview_picturedetail_picsourse.setVisibility(View.VISIBLE);
				String source = getImgSource(articleImage);
				textview_picturedetail_picsourse
						.setText(delHTMLTag(source));
			} else {
				textview_picturedetail_picsourse.setVisibility(View.INVISIBLE);
				textview_picturedetail_picsourse.setText("");
			}
		}
	}

	/**
	 * 去除html中的标签
	 */
	public static String delHTMLTag_br(String htmlStr) {
		// Empty or null input yields "" rather than null, so callers can pass the result straight
		// to setText.
		if (TextUtils.isEmpty(htmlStr)) {
			return "";
		}
		// Any run from "<" to the next ">" is removed; for example "<b>Hi</b> " becomes "Hi" after
		// trimming.
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签
		return htmlStr.trim();
	}

	/**
	 * 去除html中的标签
	 */
	public static String delHTMLTag(String htmlStr) {
		if (TextUtils.isEmpty(htmlStr)) {
			return "";
		}
		// Script and style blocks are removed with their contents before the generic tag pass;
		// otherwise only their tags would go and the code inside would remain as visible text.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern p_script = Pattern.compile(regEx_script,
				Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style,
				Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		// Example: "<p>Hi<script>x()</script></p> " loses the script block, then the p tags, and
		// the trim gives "Hi".
		return htmlStr.trim(); // 返回文本字符串
	}

	/** 设置图片视图 */
	private void setGallery() {
		// getStringList appends to pics_path and returns that same list, so this assignment keeps
		// the field pointing at one list.
		pics_path = getStringList(mInfo.getImgs());
		pagerAdapter = new ImageAdapter(this);
		hackyviewpager_magazinepicture_nogroup.setAdapter(pagerAdapter);
		// The adapter receives the article's own list, not a copy of pics_path, so its positions
		// match mInfo.getImgs() indices.
		pagerAdapter.addItems(mInfo.getImgs());

		// Selecting curShow after the items are added lets the pager scroll to an existing page.
		hackyviewpager_magazinepicture_nogroup.setCurrentItem(curShow);
	}

	/**
	 * 创建html描述
	 */
	protected String createHtml(String desc_text) {
		// Wraps desc_text in a body with a half-opacity style and white font; desc_text is
		// inserted as is, without escaping.
		String html = "<style> <!--.opa{filter：alpha(opacity=50)}-->}</style>"
				+ "<body > "
				+ "<div class='opa'><font  color='#ffffff' size='4sp'>"
				+ desc_text + "</font></div>" + "</body>";
		return html;
	}

	/**
	 * Appends to the existing field lists rather than new ones, so calling it twice would list
	 * each image twice.
	 */
	private ArrayList<String> getStringList(ArrayList<ArticleImage> imgs) {
		for (ArticleImage articleImage : imgs) {
			pics_path.add(articleImage.image_url);
			pic_info.add(articleImage.desc_text);
		}
		return pics_path;
	}

	private void initView() {
		curNum = (TextView) findViewById(R.id.gallery_wall_img_cur_num_text);
		gallery_wall_img_info = (LinearLayout) findViewById(R.id.gallery_wall_img_info);
		gallery_wall_img_info_full = (LinearLayout) findViewById(R.id.gallery_wall_img_cur_num_full);
		imgInfo = (TextView) findViewById(R.id.gallery_wall_img_cur_info);
		// Makes the description TextView scroll on its own when the text is longer than its
		// height.
		imgInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		curNumFull = (TextView) findViewById(R.id.gallery_wall_img_cur_num_text_full);
		upArrow = findViewById(R.id.gallery_wall_img_cur_num_img);
		findViewById(R.id.gallery_wall_img_cur_num).setOnClickListener(this);
		findViewById(R.id.gallery_wall_img_cur_num_full).setOnClickListener(
				this);
		header_linlayout_magazinepicture = (LinearLayout) findViewById(R.id.header_linlayout_magazinepicture);
		relayout_picture_picdesc = (RelativeLayout) findViewById(R.id.relayout_picture_picdesc);

		upArrowFull = findViewById(R.id.gallery_wall_img_cur_num_img_full);
		upArrowFull.setOnClickListener(this);

		textview_picturedetail_picauthor = (TextView) findViewById(R.id.textview_picturedetail_picauthor);
		textview_picturedetail_picsourse = (TextView) findViewById(R.id.textview_picturedetail_picsourse);

		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		hackyviewpager_magazinepicture_nogroup = (HackyViewPager) findViewById(R.id.hackyviewpager_magazinepicture_nogroup);
	}

	/** 保存页面传递过来的数据 */
	private void getIntentData(Bundle savedInstanceState) {
		// A saved Bundle takes priority; the intent and AppContext path is used only on a fresh
		// start or if no "intent" bundle was saved.
		if (savedInstanceState != null) {
			bundle = savedInstanceState.getBundle("intent");
		}
		if (bundle == null) {
			// AppContext.articleInfo is shared static state that onStop sets to null, so this
			// branch depends on the caller having set it before launch.
			mInfo = AppContext.articleInfo;
			magazineTitle = this.getIntent().getStringExtra("magazineTitle");
			curId = this.getIntent().getStringExtra("cur");
			// The freshly read values are packed into bundle so onSaveInstanceState can persist
			// them for a later recreation.
			bundle = new Bundle();
			bundle.putString("cur", curId);
			bundle.putSerializable("info", mInfo);
			bundle.putString("magazineTitle", magazineTitle);
		} else {
			mInfo = (MagazineArticleInfo) bundle.getSerializable("info");
			curId = bundle.getString("cur");
			magazineTitle = bundle.getString("magazineTitle");
		}
		// Skipping the search for a null or empty id leaves curShow at its default of 0.
		if (null != curId && !curId.equals("")) {
			curShow = getCurShow();
		}
	}

	/**
	 * Searches mInfo and returns the first index whose id matches. It
	 * returns 0 when nothing matches or mInfo is null.
	 */
	private int getCurShow() {
		int cur = 0;
		if (null != mInfo) {
			ArrayList<ArticleImage> list = mInfo.getImgs();
			for (int i = 0; i < list.size(); i++) {
				// curId is non-null here because getIntentData only calls this after checking it.
				if (curId.equals(list.get(i).id)) {
					cur = i;
					return cur;
				}
			}
		}
		return cur;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			// finish() follows onBackPressed so the activity closes even when back handling does
			// not finish it.
			finish();
			break;
		case R.id.gallery_wall_img_cur_num:
			isShowDesc = false;
			// Swaps the active panel, scaling gallery_wall_img_info out and
			// gallery_wall_img_info_full in. It then disables this view's clicks so the swap
			// cannot be repeated until the full panel is clicked.
			gallery_wall_img_info.startAnimation(animation_magazinepiture_scaleout);
			gallery_wall_img_info_full.startAnimation(animation_magazinepicture_scalein2);
			findViewById(R.id.gallery_wall_img_cur_num).setClickable(false);
			break;
		case R.id.gallery_wall_img_cur_num_full:
		// Both the full panel and its arrow restore the original panel and make the compact
		// counter clickable again.
		case R.id.gallery_wall_img_cur_num_img_full:
			isShowDesc = true;
			gallery_wall_img_info.startAnimation(animation_magazinepicture_scalein);
			gallery_wall_img_info_full.startAnimation(animation_magazinepiture_scaleout2);
			findViewById(R.id.gallery_wall_img_cur_num).setClickable(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 图片适配器
	 * 
	 */
	public class ImageAdapter extends PagerAdapter {
		private Context myContext;
		private List<ArticleImage> list;
		/**
		 * Holds the URL of the page most recently built by instantiateItem, which may be a
		 * neighbouring page rather than the one on screen.
		 */
		private String url_articleImage;
		protected DisplayImageOptions options;

		public String getUrl_articleImage() {
			return url_articleImage;
		}

		public ImageAdapter(Context context) {
			this.myContext = context;
			list = new ArrayList<ArticleImage>();
			// Images loaded through these options are cached on disc.
			options = new DisplayImageOptions.Builder().cacheOnDisc().build();
		}

		public void addItems(List<ArticleImage> list) {
			// Keeps the caller's list reference and tells the pager to rebuild its pages from the
			// new count.
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the inflated page root returned by instantiateItem. Its first child is
			// taken as the image view and recycled before removal.
			if (object != null && object instanceof LinearLayout) {
				PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview) ((LinearLayout) object)
						.getChildAt(0);
				if (photoCancheImageview != null) {
					photoCancheImageview.recycle();
					// the page root was added to the pager, so remove it as a whole
					((ViewPager) container).removeView((View) object);
				}
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates its own layout. The returned view is also the key object that
			// isViewFromObject and destroyItem receive.
			View view = LayoutInflater.from(myContext).inflate(
					R.layout.layout_magazinepicture_big_nogroup_item, null);
			LinearLayout linlayout_magazinepicture_big = (LinearLayout) view
					.findViewById(R.id.linlayout_magazinepicture_big);
			PhotoCancheImageview photoView = (PhotoCancheImageview) view
					.findViewById(R.id.photocancheimageview_magazinepicture_big);
			int padding = (int) DisplayUtils.convertUnit(
					TypedValue.COMPLEX_UNIT_DIP, 5.0F, myContext);
			Log.e("gallerylog", "instantiateItem:padding:" + padding);
			// The first page gets only right padding, the last only left, and middle pages both.
			// With a single image the position 0 branch wins, so it gets right padding only.
			if (position == 0) {
				linlayout_magazinepicture_big.setPadding(0, 0, padding, 0);
			} else if (position == list.size() - 1) {
				linlayout_magazinepicture_big.setPadding(padding, 0, 0, 0);
			} else {
				linlayout_magazinepicture_big.setPadding(padding, 0, padding, 0);
			}
			if (null != list && list.size() > 0) {
				ArticleImage image = list.get(position);
				url_articleImage = image.image_url;
				Log.e("gallerylog",
						"FlingAdapter:getView:image.image_touch_url:"
								+ image.image_url);
				if (null != image && !TextUtils.isEmpty(image.image_url)) {
					ImageLoader.getInstance().displayImage(image.image_url,
							photoView, options);
				}
			}
			// Taps on the padding area and on the photo itself both toggle the header and overlays
			// through setToolBarVisible.
			linlayout_magazinepicture_big
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e("gallerylog", "photoView我走了动画");
							setToolBarVisible();
						}
					});

			photoView
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							Log.e("gallerylog", "photoView我走了动画");
							setToolBarVisible();
						}
					});
			if (null != container) {
				// The page must be added to the container here, since ViewPager expects
				// instantiateItem to attach the view it returns.
				container.addView(view);
			}
			return view;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity, because instantiateItem returns the page view itself
			// as its key.
			return view == ((View) object);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the shared article so it is not kept after the gallery is stopped; a recreation
		// then relies on the saved bundle.
		AppContext.articleInfo = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (hackyviewpager_magazinepicture_nogroup != null) {
			int childCount = hackyviewpager_magazinepicture_nogroup
					.getChildCount();
			// Recycles the image view of every page the pager still holds, since destroyItem only
			// runs for pages the pager discards.
			for (int i = 0; i < childCount; i++) {
				View view = hackyviewpager_magazinepicture_nogroup
						.getChildAt(i);
				if (view != null && view instanceof LinearLayout) {
					LinearLayout linearLayout = (LinearLayout) view;
					// 获得第三层view
					PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview) linearLayout
							.getChildAt(0);
					photoCancheImageview.recycle();
				}
			}
		}

		// Only requests a collection after the recycling; the runtime decides whether one runs.
		System.gc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "intent", the key getIntentData reads back on recreation.
		outState.putBundle("intent", bundle);
	}


}
