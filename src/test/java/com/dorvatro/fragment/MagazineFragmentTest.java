/*
 * Tests the magazine tab of MainActivity and the toolbar's sliding tabs under Robolectric. The
 * first test walks through one session on a single shared item list. The store loads four
 * magazines, and a login through AppContext.notifyLogin reloads their purchase state. A cover tap
 * opens MagazineCoverActivity, and a buy tap adds a shopping-car row. The toolbar's left text
 * opens MyMagazineActivity and its right text opens a filter dialog that narrows the list. The
 * other two tests build a SlidingTabLayout over a two-page ViewPager through the helper tabs and
 * check its tab views and its drawn pixels.
 */
package com.dorvatro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.activity.MagazineTest;
import com.dorvatro.activity.MainActivity;
import com.dorvatro.activity.MyMagazineActivity;
import com.dorvatro.adapter.MagazineListAdapter;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.MagazineCheckDialog;
import com.dorvatro.view.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagazineFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        // Called with null before each test; the first assertions below expect magazine 1002 to be
        // unpurchased until the login happens.
        MagazineTest.resetSession(null);
    }

    @Test
    public void storeListsReloadsOnLoginOpensCoverBuysAndFilters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_magazine).performClick();
        // The fragment exists only after the menu click has been processed, and its items arrive
        // even later, so the lookup is repeated on each poll while it is still null.
        TestSupport.waitFor(() -> fragment(main) != null && fragment(main).hasItems());
        MagazineFragment fragment = fragment(main);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview_magazine_list);
        // items is the adapter's own list and is kept through the login and the filter below; the
        // later waits watch this same reference, so they pass only if the adapter updates that
        // list in place.
        List<Magazine> items = ((MagazineListAdapter) list.getAdapter()).getItems();
        assertEquals(4, items.size());
        assertEquals(0, find(items, "1002").purchased);

        UserInfo.User user = new UserInfo.User();
        user.id = "10001";
        SharedPreferencesUtil.getInstance().setUser(user);
        AppContext.notifyLogin(main);
        // After notifyLogin the list reloads for user 10001, for whom 1002 is purchased; the wait
        // ends when its flag becomes 1.
        TestSupport.waitFor(() -> find(items, "1002").purchased == 1);

        // 封面打开封面页，未购买的杂志加入购物车（1002、1001、1003、1004）
        MagazineTest.layout(list);
        // Position 0 is 1002, and tapping its cover area passes that Magazine to the cover page as
        // a Parcelable extra. Position 2, 1003, is unpurchased, so its buy button is active.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.liearlayout_magazine).performClick();
        Intent cover = shadowOf(main).getNextStartedActivity();
        assertEquals(MagazineCoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals("1002", ((Magazine) cover.getParcelableExtra("magazine")).magazineId);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textview_buy).performClick();
        // One buy tap adds exactly one row to the shopping-car table in the database.
        assertEquals(1, DBUtils.countAllMagazineFromShopCar(main));

        CngToolbar toolbar = (CngToolbar) fragment.getView().findViewById(R.id.tool_bar);
        toolbar.getLeftTextView().performClick();
        assertEquals(MyMagazineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        toolbar.getRightTextView().performClick();
        // The filter dialog can appear after a delay, so the test waits on the type of the latest
        // dialog before casting it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MagazineCheckDialog);
        MagazineCheckDialog dialog = (MagazineCheckDialog) ShadowDialog.getLatestDialog();
        // 人文 / 历史
        ((ListView) dialog.findViewById(R.id.listview_parent)).performItemClick(null, 2, 2);
        ((ListView) dialog.findViewById(R.id.listview_child)).performItemClick(null, 1, 1);
        // Choosing a child category closes the dialog, and the reload then cuts the four items
        // down to 1003 alone.
        assertFalse(dialog.isShowing());
        TestSupport.waitFor(() -> items.size() == 1 && "1003".equals(items.get(0).magazineId));
    }

    /** The toolbar's tab mode (R.layout.tool_bar_tabs, as CngToolbar inflates it): one tab per page, titled by the pager's adapter. */
    @Test
    public void toolbarTabsShowOneTabPerPage() {
        // The strip is the layout's first child and holds one view per pager page, 2 here; the
        // second title comes from getPageTitle(1), the str_tab_magazine string.
        ViewGroup strip = (ViewGroup) tabs().getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("杂志", ((TextView) strip.getChildAt(1)).getText().toString());
        // A positive width shows that the layout pass gave the tab space.
        assertTrue(strip.getChildAt(1).getWidth() > 0);
    }

    /** Drawn, the tabs show a divider between them, half their height, and a bar under the selected first tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolbarTabsDrawDividerAndSelectedBar() {
        SlidingTabLayout tabs = tabs();
        // A 1080 by 1920 ARGB bitmap gives a fixed frame to draw into; pixels that nothing is
        // drawn on stay 0.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(bitmap));
        int divider = ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).getRight();
        // The divider sits at the right edge of the first tab: a pixel there at mid-height (960)
        // is painted, and one near the top (100) is not, which fits a divider of half the height.
        assertNotEquals(0, bitmap.getPixel(divider, 960));
        assertEquals(0, bitmap.getPixel(divider, 100));
        // The bottom row, 1919, is white at x 270 under the selected first tab and empty at x 810;
        // this assumes each tab spans half of the 1080-pixel width.
        assertEquals(Color.WHITE, bitmap.getPixel(270, 1919));
        assertEquals(0, bitmap.getPixel(810, 1919));
    }

    private static SlidingTabLayout tabs() {
        // A plain Activity gives the pager a Context and the string resources used for the titles.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 is titled with str_tab_home and every other page with str_tab_magazine.
                return host.getString(position == 0 ? R.string.str_tab_home : R.string.str_tab_magazine);
            }
        });
        SlidingTabLayout tabs = (SlidingTabLayout) LayoutInflater.from(host).inflate(R.layout.tool_bar_tabs, null);
        // setViewPager runs before the layout call so that the tab views exist when they are
        // measured.
        tabs.setViewPager(pager);
        MagazineTest.layout(tabs);
        return tabs;
    }

    private static MagazineFragment fragment(MainActivity main) {
        // The magazine tab is registered under tag tab1; the lookup returns null until the
        // fragment transaction has run.
        return (MagazineFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /**
     * Returns the first magazine with that id, or null if none; id must not be null because equals
     * is called on it.
     */
    private static Magazine find(List<Magazine> items, String id) {
        for (Magazine magazine : items) {
            if (id.equals(magazine.magazineId)) {
                return magazine;
            }
        }
        return null;
    }
}
