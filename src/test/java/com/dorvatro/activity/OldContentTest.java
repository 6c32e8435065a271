package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.Magazine;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.wheel.WheelView;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older content screens, each started the way the host or its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldContentTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
    }

    private void login(String uid) {
        SharedPreferencesUtil.getinstance(app).setUserID(uid);
    }

    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Old home: the feed fills from the server; the shop icon opens the shop with the user, the scan button the scanner after its prompt. */
    @Test
    public void homeShowsFeedAndOpensShopAndScanner() {
        login("10001");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.pullreferencelistview_messages)).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        home.findViewById(R.id.imageview_homepage_shop).performClick();
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zaltavio.activity.ShopMainActivity", shop.getComponent().getClassName());
        assertEquals("10001", shop.getStringExtra("userID"));

        home.findViewById(R.id.linlayout_homepage_scanning).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ScaningActivity.class.getName(), started(home));
    }

    /** Old magazine store: magazines load into the gallery; the filter wheels come from the server; a tap opens the cover; "my magazines" opens the shelf. */
    @Test
    public void magazineStoreListsFiltersAndOpens() {
        login("10001");
        final MagazineActivity store = Robolectric.buildActivity(MagazineActivity.class).setup().get();
        final Gallery gallery = (Gallery) store.findViewById(R.id.magazine_gallery);
        TestSupport.waitFor(() -> gallery.getAdapter().getCount() == 4);

        store.findViewById(R.id.magazine_filter).performClick();
        final View pick = store.findViewById(R.id.pick);
        TestSupport.waitFor(() -> pick.getVisibility() == View.VISIBLE);
        WheelView names = (WheelView) store.findViewById(R.id.country);
        assertTrue(names.getViewAdapter().getItemsCount() > 1);
        store.findViewById(R.id.magazine_filter_ok).performClick();
        TestSupport.waitFor(() -> gallery.getAdapter().getCount() < 4);

        gallery.performItemClick(null, 0, 0);
        Intent cover = shadowOf(store).getNextStartedActivity();
        assertEquals(MagazineCoverActivity.class.getName(), cover.getComponent().getClassName());
        assertNotNull(cover.getSerializableExtra("magazine"));
        store.findViewById(R.id.magazine_my_magazines).performClick();
        assertEquals(MagazineShelfActivity.class.getName(), started(store));
    }
}
