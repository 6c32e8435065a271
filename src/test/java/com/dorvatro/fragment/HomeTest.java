/*
 * Exercises the home tab of MainActivity: loading the feed, showing a cached reply on failure, the
 * rotating banner, taps on banners and list rows, the campaign icon and the two header buttons.
 * Each test builds the activity, waits in loaded() until the feed has items and the loading dialog
 * has closed, and then lays out the list by hand so view holders exist. setUp clears the stored
 * user, so any login check starts from a logged-out state. Tests use Robolectric's
 * started-activity queue to see where each tap leads.
 */
package com.dorvatro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.MainActivity;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.BannerADView;
import com.dorvatro.view.DotLayout;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
        // A null user makes the campaign tap ask for login until a test sets a user.
        SharedPreferencesUtil.getInstance().setUser(null);
    }

    @Test
    public void feedShowsBannerAndListKeepsTheReplyAndRefreshReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = loaded(main);
        // 8 篇文章；banner 为 2 篇文章 + 1 条广告
        assertEquals(8, home.adapter.getItems().size());
        // A successful load stores the reply as the home cache, and that cache is what the failure
        // test reads back.
        assertTrue(SharedPreferencesUtil.getInstance().getHomeCache().contains("records_list"));
        RecyclerView list = list(home);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // There is one dot for each of the three banner entries.
        assertEquals(3, ((DotLayout) header.findViewById(R.id.home_ad_dotlayout)).getChildCount());
        // The pager reports Integer.MAX_VALUE pages so it can keep scrolling. Real entries repeat
        // by position modulo 3, which is why the dots are indexed with page % 3.
        assertEquals(Integer.MAX_VALUE, ((BannerADView) header.findViewById(R.id.home_viewpager)).getAdapter().getCount());
        TextView caption = (TextView) header.findViewById(R.id.txt_home_ad_des);
        assertFalse(caption.getText().toString().isEmpty());
        // 每 5 秒自动翻到下一条，说明和圆点跟着变
        BannerADView banner = (BannerADView) header.findViewById(R.id.home_viewpager);
        DotLayout dots = (DotLayout) header.findViewById(R.id.home_ad_dotlayout);
        int page = banner.getCurrentItem();
        String first = caption.getText().toString();
        assertTrue(dots.getChildAt(page % 3).isEnabled());
        // Advancing the main looper by 5 seconds should fire exactly one automatic flip, moving
        // from page to page + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(page + 1, banner.getCurrentItem());
        assertTrue(dots.getChildAt((page + 1) % 3).isEnabled());
        assertNotEquals(first, caption.getText().toString());

        // Clearing the records first means the wait below can only pass once the refresh has
        // loaded all 8 items again.
        home.adapter.setRecords(null);
        home.onRefresh();
        // The refreshing flag is set synchronously by onRefresh, before any reply comes back.
        assertTrue(home.isRefreshing());
        TestSupport.waitFor(() -> home.adapter.getItems().size() == 8 && !home.isRefreshing());
    }

    @Test
    public void failedLoadShowsTheLastReply() throws Exception {
        // The cached reply has one list article and activity_switch 0, so both can be told apart
        // from a live reply.
        SharedPreferencesUtil.getInstance().setHomeCache("{\"result\":{\"result_code\":1},\"data\":{\"activity_switch\":0,"
                + "\"records_top\":[],\"records_list\":[{\"article_id\":\"1\",\"title\":\"缓存的文章\"}]}}");
        // A free port is bound and then closed, and the proxy is pointed at it. Nothing listens
        // there, so the home request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Pooled connections from earlier tests are evicted so none of them bypasses the dead
        // proxy port.
        ConnectionPool.getDefault().evictAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = loaded(main);
        // Position 2 holds the first article, because the two positions before it are not
        // articles.
        View item = list(home).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("缓存的文章", ((TextView) item.findViewById(R.id.txt_home_item_title)).getText().toString());
        // activity_switch 0 in the cached reply hides the campaign entry.
        assertEquals(View.GONE, home.getView().findViewById(R.id.relative_activity).getVisibility());
    }

    @Test
    public void bannerAndListTapsOpenArticleOrUrlByType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = loaded(main);
        RecyclerView list = list(home);
        // 当前页两侧各留一页：三条 banner 都在
        ViewGroup banner = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_viewpager);
        assertEquals(3, banner.getChildCount());
        Set<String> opened = new HashSet<String>();
        // An article tap carries its ids list. Any other tap must open the browser with a URL in
        // content. Either way, the value is collected.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent.getComponent().getClassName().endsWith("ArticleActivity")) {
                ArrayList<ArticleBrowseBean> ids = intent.getParcelableArrayListExtra("ids");
                opened.add(ids.get(0).articleId);
            } else {
                assertEquals("com.dorvatro.activity.BrowserActivity", intent.getComponent().getClassName());
                opened.add(intent.getStringExtra("content"));
            }
        }
        // A set is used because the order of the three laid-out pages depends on the current item.
        // The expected values are two article ids and one picture URL.
        Set<String> expected = new HashSet<String>();
        expected.add("100101");
        expected.add("100201");
        expected.add("http://content-api.example/share/pic/2001");
        assertEquals(expected, opened);

        // Adapter position 4 is the third article. It opens with all 8 ids and position 2, so the
        // first two adapter positions are not counted.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dorvatro.activity.ArticleActivity", article.getComponent().getClassName());
        ArrayList<ArticleBrowseBean> ids = article.getParcelableArrayListExtra("ids");
        assertEquals(8, ids.size());
        assertEquals(2, article.getIntExtra("position", -1));
    }

    @Test
    public void campaignIconBlinksForANewVersionAndAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = loaded(main);
        View campaign = home.getView().findViewById(R.id.relative_activity);
        assertEquals(View.VISIBLE, campaign.getVisibility());
        assertEquals(View.VISIBLE, home.moreImage.getVisibility());
        // The icon's selected state flips within 250 ms, which is the blink the test looks for.
        boolean selected = home.moreImage.isSelected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNotEquals(selected, home.moreImage.isSelected());

        // With no user, the tap goes to login and the blink stays on.
        campaign.performClick();
        assertEquals("com.dorvatro.activity.more.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.moreImage.getVisibility());

        // Only the id is set, and that is enough for the tap to count as logged in and open the
        // campaign page.
        UserInfo.User user = new UserInfo.User();
        user.id = "10001";
        SharedPreferencesUtil.getInstance().setUser(user);
        campaign.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dorvatro.activity.BrowserActivity", browser.getComponent().getClassName());
        assertEquals("http://content-api.example/share/article/100202", browser.getStringExtra("content"));
        // Opening the campaign page marks this version as seen and hides the icon.
        assertEquals(View.GONE, home.moreImage.getVisibility());

        // 同一版本已看过：下次启动不再闪烁
        HomeFragment again = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.relative_activity).getVisibility());
        assertEquals(View.GONE, again.moreImage.getVisibility());
    }

    @Test
    public void lbsAndQrButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the one added under the tag tab0.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.getView().findViewById(R.id.imageview_lbs).performClick();
        assertEquals("com.dorvatro.activity.LBSActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.imageview_code).performClick();
        assertEquals("com.dorvatro.zxing.activity.CaptureActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static HomeFragment loaded(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // The feed loads asynchronously, so the wait requires both items in the adapter and a
        // closed loading dialog.
        TestSupport.waitFor(() -> home.adapter.getItems().size() > 0 && !home.loadingDialog.isShowing());
        list(home);
        return home;
    }

    /** 数据到达后排一次版 */
    static RecyclerView list(HomeFragment home) {
        // The RecyclerView is measured and laid out at a fixed 480 by 4000 size. Without that
        // layout, findViewHolderForAdapterPosition would have no rows to return.
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
