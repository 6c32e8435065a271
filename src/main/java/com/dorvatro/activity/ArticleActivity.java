/*
 * Shows one or more articles as swipeable pages, with a bottom menu for text size, day/night
 * theme, like, bookmark and share. Each static start method packs either a list of
 * ArticleBrowseBean entries or a magazine with its catalog into the Intent, tagged with a "from"
 * code. initData reads that code back, builds the ArticlePagerAdapter and jumps to the requested
 * page. The adapter records each live page fragment by position, so getCurrentFragment can hand
 * the visible ArticleFragment to the like, bookmark, share and location actions. bindViews must
 * run before initData and bindListeners, because both use the views it looks up.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorvatro.R;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.fragment.article.ArticleFragment;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.utils.ShareUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.utils.ToastUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页
 */
public class ArticleActivity extends BaseBuyActivity implements OnClickListener {
    /** 分页滑动容器 */
    private ViewPager viewPager;
    /** 标题栏 */
    CngToolbar toolBar;
    /** 页面容器 */
    FrameLayout pageLayout;
    /** 底部菜单栏 */
    ViewGroup menuLayout;
    /** 日夜间模式按钮 */
    private ImageButton modeButton;
    /** 点赞按钮 */
    ImageButton likeButton;
    /** 书签按钮 */
    private ImageButton markButton;
    /** 提示对话框：无购买权限 */
    PromptDialog needPayDialog;
    /** 适配器 */
    ArticlePagerAdapter adapter;
    /** 杂志 */
    Magazine magazine;
    /** 分隔线，随日夜间模式切换颜色 */
    private View line1,line2,line3,line5,line6;

    /**
     * 启动文章详情页(多篇文章)
     * @param activity 调用组件
     * @param ids 文章列表
     * @param position 展示页索引
     */
    public static void startWithList(Activity activity, ArrayList<ArticleBrowseBean> ids, int position) {
        // The from code 1 marks a list supplied by the caller; initData handles codes 1, 2 and 4
        // the same way, reading the ids list and the position.
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", position);
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }
    
    /**
     * 启动文章详情页(单篇文章)
     * @param activity 调用组件
     * @param id 文章ID
     * @param on 传给文章数据的标记
     */
    public static void startWithId(Activity activity, String id, int on) {
        // The single id is wrapped in a one-element list with both boolean flags true and an empty
        // goods id, so the pager shows exactly one page at index 0.
        ArrayList<ArticleBrowseBean> ids = new ArrayList<ArticleBrowseBean>();
        ids.add(new ArticleBrowseBean(id, true, true, on, ""));
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", 0);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
    }
    
	/**
	 * 启动文章详情页(单篇文章，附带商品id)
	 * 
	 * @param activity
	 *            调用组件
	 * @param id
	 *            文章ID
	 * @param on
	 *            传给文章数据的标记
	 * @param goodsId
	 *            本篇文章关联的商品id
	 */
    public static void startWithIdAndExtra(Activity activity, String id, int on,String goodsId) {
        // Same as startWithId except that goodsId goes into the bean; from code 4 still takes the
        // shared list branch in initData.
        ArrayList<ArticleBrowseBean> ids = new ArrayList<ArticleBrowseBean>();
        ids.add(new ArticleBrowseBean(id, true, true, on, goodsId));
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("position", 0);
        intent.putExtra("from", 4);
        activity.startActivity(intent);
    }
 
    /**
     * 启动文章详情页(来源于杂志目录)
     * @param activity 调用组件
     * @param magazine 所属杂志
     * @param catalogs 杂志目录列表
     * @param catalogPosition 目录索引
     */
    public static void startFromMagazine(Activity activity, Magazine magazine, ArrayList<ArticleCatalog> catalogs, int catalogPosition) {
        // Only the magazine and its catalog are sent; initData builds the page list from them and
        // decides readability per entry.
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("magazine", magazine);
        intent.putParcelableArrayListExtra("catalogs", catalogs);
        intent.putExtra("position", catalogPosition);
        intent.putExtra("from", 3);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView() {
        // The layout is inflated without a parent, so this call does not apply the root view's
        // layout_ attributes.
        return LayoutInflater.from(this).inflate(R.layout.activity_article, null);
    }
    
    @Override
    protected void onMagazineIdsChanged(String newid) {
        // Any change of magazine ids closes the page; the pages are not rebuilt here.
        finish();
    }

    @Override
    protected void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        toolBar = (CngToolbar) findViewById(R.id.tool_bar);
        pageLayout = (FrameLayout) findViewById(R.id.layout_page);
        menuLayout = (ViewGroup) findViewById(R.id.layout_menu);
        modeButton = (ImageButton) findViewById(R.id.imageButton_mode);
        likeButton = (ImageButton) findViewById(R.id.imageButton_like);
        markButton = (ImageButton) findViewById(R.id.imageButton_mark);
        line1 = findViewById(R.id.view_line1);
        line2 = findViewById(R.id.view_line2);
        line3 = findViewById(R.id.view_line3);
        line5 = findViewById(R.id.view_line5);
        line6 = findViewById(R.id.view_line6);
        // The need-pay dialog is built once here, and bindListeners later attaches its confirm
        // listener, so this must run first.
        needPayDialog = new PromptDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.str_magazine_need_pay), Gravity.CENTER).create();
    }

    @Override
    protected void initData() {
        // The saved theme is applied to the menu before any page is loaded; this needs modeButton,
        // menuLayout and the divider lines from bindViews.
        applyTheme(SharedPreferencesUtil.getInstance().isNightEnable());
        // 判断是否通过链接打开
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // A link ending in ?id=123 gives id "123", which becomes one readable page; if the
                // query has no id, getQueryParameter returns null and the bean gets a null id.
                String id = uri.getQueryParameter("id");
                ArrayList<ArticleBrowseBean> ids = new ArrayList<ArticleBrowseBean>();
                ids.add(new ArticleBrowseBean(id, true, true, 0, ""));
                // Falls back to page 0 when the Intent has no position extra.
                int position = getIntent().getIntExtra("position", 0);
                adapter = new ArticlePagerAdapter(getSupportFragmentManager(), ids);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
            } else {
                // A VIEW intent without data has nothing to show, so the activity closes.
                finish();
            }
        } else {
            // The default -1 matches no case, which leaves adapter null and the pager empty.
            int from = getIntent().getIntExtra("from", -1);
            int position = getIntent().getIntExtra("position", 0);
            switch (from) {
            case 1:
            case 2:
            case 4:
                ArrayList<ArticleBrowseBean> ids = getIntent().getParcelableArrayListExtra("ids");
                adapter = new ArticlePagerAdapter(getSupportFragmentManager(), ids);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                break;
            case 3:
                magazine = getIntent().getParcelableExtra("magazine");
                ArrayList<ArticleCatalog> catalogs = getIntent().getParcelableArrayListExtra("catalogs");
                // For a paid magazine every entry is readable; otherwise only catalog entries
                // marked free are. For example, an unpaid magazine with catalogs [free, paid]
                // gives flags [true, false]. The second flag is false for every magazine page,
                // unlike the other start paths.
                ArrayList<ArticleBrowseBean> mids = new ArrayList<ArticleBrowseBean>();
                for (ArticleCatalog catalog : catalogs) {
                    boolean readable = magazine.isPaid() || catalog.isFree(); // 免费文章可浏览
                    mids.add(new ArticleBrowseBean(catalog.articleId, readable, false, 0, ""));
                }
                adapter = new ArticlePagerAdapter(getSupportFragmentManager(), mids);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                break;
            }
        }
    }

    @Override
    protected void bindListeners() {
        // All five menu buttons share onClick, which dispatches on the view id.
        findViewById(R.id.imageButton_size).setOnClickListener(this);
        modeButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        findViewById(R.id.imageButton_share).setOnClickListener(this);
        toolBar.setLeftClick(new ArticleFinishListener(this));
        toolBar.setRightClick(new ArticleOpenLocationClickListener(this));
        viewPager.addOnPageChangeListener(new ArticlePageChangeListener(this)); // 分页监听
        needPayDialog.setConfirmListener(new ArticleAddToCartListener(this));
    }

    /**
     * 打开地区列表页
     */
    final void openLocation() {
        // Opens the location list only when the current page is an ArticleFragment whose data has
        // an id and at least one location. Otherwise it shows a prompt toast. A missing or
        // non-article fragment does nothing.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof ArticleFragment) {
                ArticleData article = ((ArticleFragment) fragment).getArticleData();
                if (article != null && !TextUtils.isEmpty(article.articleId) && article.location != null && article.location.size() > 0) {
                    LocationActivity.start(this, article.location);
                } else {
                    ToastUtils.showToast(getString(R.string.str_article_location_prompt));
                }
            }
        }
    }

    /**
     * Switches the mode icon and recolors the menu background and the five divider lines between
     * the night and day colors. This changes only the activity's own chrome; onClick updates the
     * fragments separately.
     */
    private void applyTheme(boolean isNight) {
        if (isNight) {
            modeButton.setImageResource(R.drawable.article_mode_1);
            menuLayout.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night));
            line1.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night_line));
            line2.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night_line));
            line3.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night_line));
            line5.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night_line));
            line6.setBackgroundColor(getResources().getColor(R.color.color_article_mode_night_line));
        } else {
            modeButton.setImageResource(R.drawable.article_mode_2);
            menuLayout.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day));
            line1.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day_line));
            line2.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day_line));
            line3.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day_line));
            line5.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day_line));
            line6.setBackgroundColor(getResources().getColor(R.color.color_article_mode_day_line));
        }
    }

    /**
     * 显示菜单栏
     */
    public void showBars() {
        // Each bar animates only if it is not visible yet. It is made visible first, then a 200 ms
        // decelerating animator runs. For the top bar the value goes from minus its height to 0,
        // so a height of 120 gives -120 to 0. For the menu it goes from its height to 0.
        if (toolBar.getVisibility() != View.VISIBLE) {
            toolBar.setVisibility(View.VISIBLE);
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { -toolBar.getHeight(), 0 });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ArticleTopBarAnimListener(this));
            al.setDuration(200L).start();
        }
        if (menuLayout.getVisibility() != View.VISIBLE) {
            menuLayout.setVisibility(View.VISIBLE);
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { menuLayout.getHeight(), 0 });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ArticleBottomBarAnimListener(this));
            al.setDuration(200L).start();
        }
    }

    /**
     * 隐藏菜单栏
     */
    public void hideBars() {
        // Runs the reverse ranges, 0 to -height for the top bar and 0 to height for the menu.
        // Visibility is not changed in this method.
        if (toolBar.getVisibility() == View.VISIBLE) {
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, -toolBar.getHeight() });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ArticleTopBarHideListener(this));
            al.setDuration(200L).start();
        }
        if (menuLayout.getVisibility() == View.VISIBLE) {
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, menuLayout.getHeight() });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ArticleBottomBarHideListener(this));
            al.setDuration(200L).start();
        }
    }

    /**
     * The view must sit in a RelativeLayout, or the cast throws. The params are reapplied only
     * when the margin really changes, so repeated equal values do not request a new layout.
     */
    void setTopMargin(View view, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params.topMargin != height) {
            params.topMargin = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * FragmentStatePagerAdapter creates pages through getItem and may destroy off-screen ones.
     * instantiateItem and destroyItem keep fragmentCache in step, so it holds only the pages that
     * are currently instantiated.
     */
    class ArticlePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ArticleBrowseBean> articles;
        private FragmentManager fragmentManager;
        /**
         * Maps pager position to its live fragment; getCurrentFragment reads this.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

        public ArticlePagerAdapter(FragmentManager fm, ArrayList<ArticleBrowseBean> articles) {
            super(fm);
            this.articles = articles;
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return ArticleFragment.newInstance(articles.get(position));
        }
        
        public ArticleBrowseBean getArticle(int position) {
            return articles.get(position);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before super tears the fragment down, so getFragmentAt never
            // returns a page being destroyed.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state instead of a new one from
            // getItem; caching here covers both cases.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return articles.size();
        }
        
        public Fragment getFragmentAt(int position) {
            return fragmentCache.get(position);
        }
        
        /**
         * Returns every fragment the manager holds, not only this adapter's pages. The result may
         * be null, which is why callers check for null and filter with instanceof.
         */
        public List<Fragment> getFragments() {
            return fragmentManager.getFragments();
        }
    }

    public void postUpdate() {
        // Posts the runnable to the UI thread, so this can be called from any thread.
        runOnUiThread(new ArticleDialogRunnable(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean isNight = false;
        int size = 0;
        switch (id) {
        case R.id.imageButton_size:
            // Cycles through three sizes, 0 to 1 to 2 and back to 0; a stored 2 gives (2 + 1) % 3
            // = 0. The new size is saved, then pushed to every ArticleFragment.
            size = (SharedPreferencesUtil.getInstance().getArticleTextSize() + 1) % 3;
            SharedPreferencesUtil.getInstance().setArticleTextSize(size);
            List<Fragment> sizeFragments = adapter.getFragments();
            if (sizeFragments != null) {
                for (final Fragment f : sizeFragments) {
                    if (f instanceof ArticleFragment) {
                        ((ArticleFragment) f).setTextSize(size);
                    }
                }
            }
            break;
        case R.id.imageButton_mode:
            // Flips the saved night flag, pushes it to each ArticleFragment, then recolors the
            // menu to match.
            isNight = !SharedPreferencesUtil.getInstance().isNightEnable();
            SharedPreferencesUtil.getInstance().setNightEnable(isNight);
            List<Fragment> modeFragments = adapter.getFragments();
            if (modeFragments != null) {
                for (final Fragment f : modeFragments) {
                    if (f instanceof ArticleFragment) {
                        ((ArticleFragment) f).setNightModeEnable(isNight);
                    }
                }
            }
            applyTheme(isNight);
            break;
        case R.id.imageButton_like:
            likeArticle();
            break;
        case R.id.imageButton_mark:
            bookmarkArticle();
            break;
        case R.id.imageButton_share:
            shareArticle();
            break;
        }
    }

    /**
     * The like button's selected state serves as the already-liked flag. A tap while it is
     * selected only shows a toast; otherwise LikeUtils records the like and the button becomes
     * selected.
     */
    private void likeArticle() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof ArticleFragment) {
                ArticleData article = ((ArticleFragment) fragment).getArticleData();
                if (article != null && !TextUtils.isEmpty(article.articleId)) {
                    if (likeButton.isSelected()) {
                        ToastUtils.showToast(getString(R.string.str_perfect_prompt));
                    } else {
                        LikeUtils.addLike(this, article.articleId);
                        likeButton.setSelected(true);
                    }
                }
            }
        }
    }
    
    /**
     * 分享
     */
    private void shareArticle() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof ArticleFragment) {
                ArticleData article = ((ArticleFragment) fragment).getArticleData();
                if (article != null && !TextUtils.isEmpty(article.articleId)) {
                    String text = ShareUtils.getArticleShareText(this, article);
                    String imageUrl = article.imageUrl;
                    // Without a cover image, the first gallery image is used; an empty imgList
                    // leaves imageUrl empty.
                    if (TextUtils.isEmpty(imageUrl) && article.imgList.size() > 0) {
                        imageUrl = article.imgList.get(0).imageUrl;
                    }
                    ShareActivity.start(this, text, article.url, imageUrl);
                }
            }
        }
    }
    
    /**
     * 添加书签
     */
    public void bookmarkArticle() {
        // Builds a bookmark record (type 0) keyed by the article id, storing the web scroll offset
        // as position and the current time. If this article already has a bookmark, a confirm
        // dialog passes the new record to its listener; otherwise it is saved at once and a
        // success toast is shown.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof ArticleFragment) {
                ArticleFragment af = (ArticleFragment) fragment;
                ArticleData article = af.getArticleData();
                if (article != null && !TextUtils.isEmpty(article.articleId)) {
                    BookmarkAndCollect bookmarkData = new BookmarkAndCollect();
                    bookmarkData.magazine_id = article.articleId;
                    bookmarkData.magazine_image = article.imageUrl;
                    bookmarkData.position = af.getWebScrollY();
                    bookmarkData.magazine_time = (System.currentTimeMillis());
                    bookmarkData.magazine_title = (article.title);
                    bookmarkData.magazine_type = 0; // 书签，收藏为1
                    if (DBUtils.isAddBookMark(this, article.articleId)) {
                        new PromptDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.str_article_mark_exist)).setConfirmListener(new ArticleBookmarkConfirmListener(this, bookmarkData)).create().showDialog();
                    } else {
                        DBUtils.addBookMark(this, bookmarkData);
                        ToastUtils.showToastResource(R.string.str_article_mark_success);
                    }
                }
            }
        }
    }
    
    /**
     * 获取当前页的Fragment
     * @return 当前页的Fragment，可能为null
     */
    public Fragment getCurrentFragment() {
        // Reads the adapter's cache, so the result is null when the current page has not been
        // instantiated yet.
        Fragment fragment = null;
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            fragment = adapter.getFragmentAt(index);
        }
        return fragment;
    }
}
