/*
 * Robolectric tests of ArticleActivity. Each test calls one of its static starters from a bare
 * launcher activity and builds the reader from the intent the starter recorded. setUp points
 * networking at the replacement server and deletes stored articles 100101 and 100102 and all
 * bookmarks, so copies saved by other tests don't change results. page runs the main looper until
 * the current fragment has its article data, and the checks read titles, WebView content,
 * preferences, the database and started intents.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.db.Article;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.bean.Location;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.fragment.article.ArticleFragment;
import com.dorvatro.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The article reader: its starters, pages, bottom bar, places, need-pay prompt and the page's links. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private Context app;
    private Activity launcher;

    @Before
    public void setUp() {
        TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
        // A bare activity used only as the caller of the starters; its shadow records the intents
        // they send.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        DBUtils.deleteArticle(app, "100101");
        DBUtils.deleteArticle(app, "100102");
        DBUtils.deleteAllBookmark(app);
    }

    /** Builds the reader from the intent that a starter just sent. */
    private ArticleActivity open() {
        // Takes the next recorded intent and removes it, so each starter call needs exactly one
        // open.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    private static ArticleFragment page(final ArticleActivity activity) {
        // Article data may not be there right after setup; waitFor fails after twenty seconds.
        TestSupport.waitFor(() -> activity.getCurrentFragment() != null
                && ((ArticleFragment) activity.getCurrentFragment()).getArticleData() != null);
        return (ArticleFragment) activity.getCurrentFragment();
    }

    private static ViewPager pager(ArticleActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    private static WebView web(ArticleFragment page) {
        return (WebView) page.getView().findViewById(R.id.webView);
    }

    private static ArticleCatalog catalog(String magazineId, String articleId, String free) {
        // Every text field is blank; the last argument is the free flag, "1", "0" or null.
        return new ArticleCatalog(magazineId, articleId, "", "", "", "", free);
    }

    private static Magazine magazine(String id, double price, int purchased) {
        Magazine m = new Magazine(id);
        m.price = price;
        m.purchased = purchased;
        m.magazineYear = "2016";
        m.magazineMonth = "05";
        return m;
    }

    @Test
    public void opensFromListCatalogAndLinkAndSwipesThroughPages() {
        ArrayList<ArticleBrowseBean> ids = new ArrayList<ArticleBrowseBean>();
        ids.add(new ArticleBrowseBean("100101", true, true, 0, ""));
        ids.add(new ArticleBrowseBean("100102", true, true, 0, ""));
        // Position 1 opens the second id first; turning to page 0 shows the first.
        ArticleActivity.startWithList(launcher, ids, 1);
        ArticleActivity list = open();
        assertEquals("天坛祈年", page(list).getArticleData().title);
        pager(list).setCurrentItem(0);
        assertEquals("故宫的春天", page(list).getArticleData().title);

        ArrayList<ArticleCatalog> catalogs = new ArrayList<ArticleCatalog>();
        // Starting index 0 opens the first catalog entry, 100102; page 1 is 100103.
        catalogs.add(catalog("1001", "100102", "0"));
        catalogs.add(catalog("1001", "100103", "0"));
        ArticleActivity.startFromMagazine(launcher, magazine("1001", 0, 0), catalogs, 0);
        ArticleActivity fromCatalog = open();
        assertEquals("100102", page(fromCatalog).getArticleData().articleId);
        pager(fromCatalog).setCurrentItem(1);
        assertEquals("北海与景山", page(fromCatalog).getArticleData().title);

        // The article id travels in the link's query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://content-api.example/article?id=100101"))
                .setClass(app, ArticleActivity.class);
        ArticleActivity fromLink = Robolectric.buildActivity(ArticleActivity.class, link).setup().get();
        assertEquals("故宫的春天", page(fromLink).getArticleData().title);
    }

    @Test
    public void rendersTheDownloadedCopyOrTheServersWithImagesAndVideoPutInPlace() {
        // A stored copy of 100102 exists, so the reader shows its title and body.
        DBUtils.addArticle(app, new Article("100102", "{\"article_id\":\"100102\",\"title\":\"离线副本\","
                + "\"content\":\"<html><head></head><body><p>离线正文</p></body></html>\"}"));
        ArticleActivity.startWithId(launcher, "100102", 0);
        ArticleFragment offline = page(open());
        assertEquals("离线副本", offline.getArticleData().title);
        assertTrue(shadowOf(web(offline)).getLastLoadDataWithBaseURL().data.contains("离线正文"));

        // from cng/article: kept for offline reading, image and video blocks made tappable
        ArticleActivity.startWithId(launcher, "100101", 0);
        ArticleFragment online = page(open());
        ArticleData data = online.getArticleData();
        // Opening 100101 online stores it, which the deletion below relies on.
        assertNotNull(DBUtils.getArticle(app, "100101"));
        String html = shadowOf(web(online)).getLastLoadDataWithBaseURL().data;
        // These handlers call the JavaScript interface named local, tested at the end.
        assertTrue(html.contains("window.local.show(this.id)"));
        assertTrue(html.contains("window.local.showVideo"));
        // once the page is shown, its images and the video picture are fetched and set in place
        shadowOf(web(online)).getWebViewClient().onPageFinished(web(online), "");
        // onPageFinished is called by hand; the wait then covers the image and video downloads
        // into the cache and a javascript:set call on the page.
        TestSupport.waitFor(() -> HttpCache.getCachedFile(data.imgList.get(1).imageSmallUrl) != null
                && HttpCache.getCachedFile(data.videos.get(0).src) != null
                && shadowOf(web(online)).getLastLoadedUrl().startsWith("javascript:set"));

        // cng/lbsarticle: only the place the reader came from
        DBUtils.deleteArticle(app, "100101");
        // The stored copy was deleted just before this, so the reader does not reuse the article
        // saved above.
        ArticleActivity.startWithIdAndExtra(launcher, "100101", 0, "8");
        ArticleData lbs = page(open()).getArticleData();
        assertEquals(1, lbs.location.size());
        assertEquals("天安门广场", lbs.location.get(0).name);
    }

    @Test
    public void textSizeCyclesAndNightModeSwitchAndBothAreKept() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Stored size 2 is normal; each click steps 2 to 0 to 1 to 2, shown as LARGER, SMALLER,
        // NORMAL.
        prefs.setArticleTextSize(2);
        // Starts in day mode so the mode click turns night on.
        prefs.setNightEnable(false);
        ArticleActivity.startWithId(launcher, "100101", 0);
        ArticleActivity activity = open();
        WebSettings settings = web(page(activity)).getSettings();
        // normal -> larger -> smaller -> normal
        int[] sizes = {0, 1, 2};
        WebSettings.TextSize[] shown = {WebSettings.TextSize.LARGER, WebSettings.TextSize.SMALLER,
                WebSettings.TextSize.NORMAL};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.imageButton_size).performClick();
            assertEquals(sizes[i], prefs.getArticleTextSize());
            assertEquals(shown[i], settings.getTextSize());
        }

        activity.findViewById(R.id.imageButton_mode).performClick();
        assertTrue(prefs.isNightEnable());
        // Switching mode swaps the day stylesheet for the night one through a JavaScript call.
        assertEquals("javascript:replacejscssfile('file://" + AppContext.styleCssPath + "','file://"
                + AppContext.styleNightCssPath + "','css')", shadowOf(web(page(activity))).getLastLoadedUrl());
        assertEquals(app.getResources().getColor(R.color.color_article_mode_night),
                ((ColorDrawable) activity.menuLayout.getBackground()).getColor());

        // the next reader starts at night with the chosen size
        activity.findViewById(R.id.imageButton_size).performClick();
        ArticleActivity.startWithId(launcher, "100102", 0);
        ArticleActivity next = open();
        // After the loop the size is 2; one more click makes it 0, which shows as LARGER.
        assertEquals(WebSettings.TextSize.LARGER, web(page(next)).getSettings().getTextSize());
        assertEquals(app.getResources().getColor(R.color.color_article_mode_night),
                ((ColorDrawable) next.menuLayout.getBackground()).getColor());
        // Content processed with night on links the night stylesheet.
        assertTrue(page(next).getArticleData().getProcessedContent(true, true).contains(AppContext.styleNightCssPath));
        // Switched back off so the stored preference doesn't stay on night.
        prefs.setNightEnable(false);
    }

    @Test
    public void likeBookmarkShareAndPlaces() {
        ArticleActivity.startWithId(launcher, "100101", 0);
        ArticleActivity activity = open();
        ArticleData data = page(activity).getArticleData();

        activity.findViewById(R.id.imageButton_like).performClick();
        assertTrue(DBUtils.isLiked(app, "100101", 0));
        assertTrue(activity.likeButton.isSelected());
        activity.findViewById(R.id.imageButton_like).performClick();
        // The second press is checked only for its toast, not for the like being undone.
        assertEquals(app.getString(R.string.str_perfect_prompt), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.imageButton_mark).performClick();
        assertTrue(DBUtils.isAddBookMark(app, "100101"));
        assertEquals(app.getString(R.string.str_article_mark_success), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imageButton_mark).performClick();
        // A second mark asks in a dialog instead of adding a bookmark directly.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.button_confirm).performClick();
        // setUp cleared the bookmarks, so exactly one means confirming added no duplicate.
        assertEquals(1, DBUtils.getAlLBookmark(app).size());

        activity.findViewById(R.id.imageButton_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share carries the article's URL and its title in the text.
        assertEquals(data.url, share.getStringExtra("targetUrl"));
        assertTrue(share.getStringExtra("shareContent").contains("故宫的春天"));

        activity.toolBar.getRightButton().performClick();
        Intent places = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), places.getComponent().getClassName());
        ArrayList<Location> locations = places.getParcelableArrayListExtra("location");
        // The places screen receives the article's full location list.
        assertEquals(data.location.size(), locations.size());
        assertEquals("故宫博物院", locations.get(0).name);
    }

    @Test
    public void unpaidPageShowsNeedPayWhichAddsTheMagazineToTheCart() {
        // The cart is emptied so isAddToShopCar reflects only this test's confirm.
        for (Shopcar shop : DBUtils.getAllMagazineFromShopCar(app)) {
            DBUtils.deleteShopFromShopCar(app, shop);
        }
        ArrayList<ArticleCatalog> catalogs = new ArrayList<ArticleCatalog>();
        // Page 0 is free and page 1 is not, in a priced magazine that is not purchased.
        catalogs.add(catalog("1003", "100301", "1"));
        catalogs.add(catalog("1003", "100302", "0"));
        ArticleActivity.startFromMagazine(launcher, magazine("1003", 8.0, 0), catalogs, 0);
        ArticleActivity activity = open();
        assertEquals("颐和园的前世今生", page(activity).getArticleData().title);
        // The first page is free, so no prompt is shown.
        assertFalse(activity.needPayDialog.isShowing());

        pager(activity).setCurrentItem(1);
        assertTrue(activity.needPayDialog.isShowing());
        // A locked page gets no article data.
        assertNull(((ArticleFragment) activity.getCurrentFragment()).getArticleData());
        activity.needPayDialog.findViewById(R.id.button_confirm).performClick();
        assertTrue(DBUtils.isAddToShopCar(app, "1003"));

        // 购物车角标不挡底栏的按钮：点分享按钮的中心打开分享
        pager(activity).setCurrentItem(0);
        // Waits until page 0 has its data again before the bar is measured.
        page(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View badge = activity.findViewById(R.id.shopcarview);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The second child of the menu layout is taken as the button bar.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_menu)).getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertFalse("button " + i, Rect.intersects(bounds(badge), bounds(bar.getChildAt(i))));
        }
        Rect share = bounds(activity.findViewById(R.id.imageButton_share));
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Dispatched through the decor view, so whatever view is on top at that point gets the
        // touch; a badge over the button would take it.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, share.centerX(), share.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, share.centerX(), share.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 视图在窗口中的位置 */
    private static Rect bounds(View view) {
        int[] xy = new int[2];
        // Window coordinates for both badge and buttons, so intersecting them compares like with
        // like.
        view.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** Free articles of an unpaid magazine may be read; a paid or free-of-charge magazine opens every page. */
    @Test
    public void readableRule() {
        ArrayList<ArticleCatalog> catalogs = new ArrayList<ArticleCatalog>();
        catalogs.add(catalog("1003", "100301", "1"));
        catalogs.add(catalog("1003", "100302", "0"));
        catalogs.add(catalog("1003", "100302", null));
        // Rows per magazine: unpaid priced, purchased, price 0. On the unpaid magazine only flag
        // "1" is readable; null counts like "0".
        boolean[][] expected = {{true, false, false}, {true, true, true}, {true, true, true}};
        Magazine[] magazines = {magazine("1003", 8.0, 0), magazine("1003", 8.0, 1), magazine("1003", 0, 0)};
        for (int m = 0; m < magazines.length; m++) {
            ArticleActivity.startFromMagazine(launcher, magazines[m], catalogs, 0);
            ArticleActivity activity = open();
            for (int i = 0; i < catalogs.size(); i++) {
                // isPaid carries the readable result for each page; showMore stays false in all
                // nine cases.
                assertEquals("magazine " + m + " page " + i, expected[m][i], activity.adapter.getArticle(i).isPaid);
                assertFalse(activity.adapter.getArticle(i).showMore);
            }
        }
    }

    @Test
    public void pageLinksOpenGalleryVideoAndMagazineCover() {
        ArticleActivity.startWithId(launcher, "100101", 0);
        ArticleActivity activity = open();
        ArticleFragment page = page(activity);
        // The interface is registered as local, the name the page's HTML calls.
        ArticleFragment.JsObject local = (ArticleFragment.JsObject) shadowOf(web(page)).getJavascriptInterface("local");

        local.show("i2");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleImageActivity.class.getName(), gallery.getComponent().getClassName());
        // show("i2") opens the gallery at index 1 of the article's two images.
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertEquals(2, gallery.getParcelableArrayListExtra("images").size());

        local.showVideo("http://download.scanapp.example/video/v100101.mp4");
        // The video start is waited for because it may not be recorded right after the call.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://download.scanapp.example/video/v100101.mp4", video.getStringExtra("video_url"));

        local.go();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineCoverActivity.class.getName(), cover.getComponent().getClassName());
        // go opens the cover of the article's magazine, 1001.
        assertEquals("1001", ((Magazine) cover.getParcelableExtra("magazine")).magazineId);
    }
}
