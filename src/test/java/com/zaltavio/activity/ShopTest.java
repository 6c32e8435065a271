/*
 * Tests the shop screens: the tabbed shell with its login gate, the goods list and detail, the
 * address form and order confirmation, the points-to-coins exchange, the coins page and
 * favourites. Screens pass state through static StaticConstant fields (userid, fromShopDetail,
 * goods_id, price) and through SharedPreferencesUtil values such as the coin balance. So setUp
 * resets the user id and the flag, and each test sets what it needs before it opens an activity.
 * Most steps send a request and then wait with TestSupport.waitFor for a toast or a view change.
 * Favourites are written straight into the content provider at SHOPCOLLECT_URI.
 */
package com.zaltavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvatro.TestSupport;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.wheel.WheelView;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;
import com.pridetia.ShopCollectView;
import com.zaltavio.R;
import com.zaltavio.bean.Goods;
import com.zaltavio.bean.User;
import com.zaltavio.bean.UserAddress;
import com.zaltavio.network.LanbeliaNetLib;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.StaticConstant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The shadows setting puts LayoutTabHost in place of Robolectric's TabActivity shadow for every
 * activity the tests in this class create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopTest.LayoutTabHost.class)
public class ShopTest {

    /** Robolectric's TabActivity shadow makes a TabHost of its own; the shop's comes from its layout. */
    @Implements(TabActivity.class)
    public static class LayoutTabHost extends ShadowTabActivity {
        /**
         * The activity that this shadow is attached to; the reflector calls its real method.
         */
        @RealObject TabActivity real;

        @Implementation
        @Override
        protected TabHost getTabHost() {
            // Returns whatever the real TabActivity.getTabHost gives, bypassing
            // ShadowTabActivity's own version.
            return reflector(TabActivityReflector.class, real).getTabHost();
        }

        @ForType(TabActivity.class)
        interface TabActivityReflector {
            @Direct
            TabHost getTabHost();
        }
    }

    private Application app;
    private SharedPreferencesUtil spf;

    @Before
    public void setUp() {
        TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
        // StaticConstant fields are static and outlive each test, so the user id and the
        // fromShopDetail flag are reset before every test.
        spf = SharedPreferencesUtil.getinstance(app);
        StaticConstant.userid = "";
        StaticConstant.fromShopDetail = false;
    }

    /**
     * Creates, starts and resumes the activity with the given intent through setup() and returns
     * it.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent intent(Class<?> type) {
        return new Intent(app, type);
    }

    /**
     * Clicks the OK button of whichever dialog was shown last, so it must run right after the
     * shop's own prompt appears; other dialogs lack that button.
     */
    private static void okShopPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_magazine_button_ok).performClick();
    }

    /** Tabs 2-4 ask for a login first; with a user the balances load and "tab2tabskip" switches tabs. */
    @Test
    public void shopShellGatesTabsOnLoginAndSwitchesByBroadcast() {
        ShopMainActivity guest = open(ShopMainActivity.class, intent(ShopMainActivity.class));
        // A guest who taps the coin tab stays on index_tag and is shown a login AlertDialog
        // instead.
        guest.findViewById(R.id.shop_imagview_tab_dilibi).performClick();
        assertEquals("index_tag", guest.getTabHost().getCurrentTabTag());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs any work that the positive button posted before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.dorvatro.activity.LoginActivity",
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        ShopMainActivity shop = open(ShopMainActivity.class, intent(ShopMainActivity.class).putExtra("userID", "10001"));
        // The userID extra is copied into StaticConstant.userid when the shell starts.
        assertEquals("10001", StaticConstant.userid);
        // The shell loads the balances after it starts, so the test waits until both preference
        // values are non-empty.
        TestSupport.waitFor(() -> !spf.getBlance().isEmpty() && !spf.getDilibi().isEmpty());
        // The exchangeable coin count is the points balance divided by 500 and rounded down; 1234
        // points would give 2.
        assertEquals(Integer.parseInt(spf.getBlance()) / 500, Integer.parseInt(spf.getDilibi_Exchange()));
        // The broadcast's index selects the tab: 3 is address_tag. Only that tab's image ends up
        // selected.
        shop.sendBroadcast(new Intent("tab2tabskip").putExtra("index", 3));
        TestSupport.waitFor(() -> "address_tag".equals(shop.getTabHost().getCurrentTabTag()));
        assertTrue(shop.findViewById(R.id.shop_imagview_tab_address).isSelected());
        assertFalse(shop.findViewById(R.id.shop_imagview_tab_index).isSelected());
    }

    /** The goods list loads, refreshes on a pull down and opens the tapped goods. */
    @Test
    public void goodsListLoadsRefreshesAndOpensDetail() {
        ShopIndexActivity index = open(ShopIndexActivity.class, intent(ShopIndexActivity.class));
        PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.pulltorefreshlistview_shop_index);
        ListView list = pull.getRefreshableView();
        // The adapter holds one extra row besides the 3 goods, so position 2 is the second goods.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1 + 3);

        // A made-up drag: down at y 100, moves to 160 and 700, then up, 50 ms apart. The 600-pixel
        // pull puts the list into refreshing.
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 160, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        assertTrue(pull.isRefreshing());
        // Refreshing ends once the reload has completed.
        TestSupport.waitFor(() -> !pull.isRefreshing());

        // Position 2 opens ShopDetailActivity with that goods' id, 2002, as goods_id.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("goods_id"));
    }

    private ShopDetailActivity openDetail(String goodsId) {
        ShopDetailActivity detail = open(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("goods_id", goodsId));
        // The detail counts as loaded once the name text is filled, which happens only after the
        // goods data has arrived.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.textview_shopdetail_name)).length() > 0);
        return detail;
    }

    /** Price (sale price inside its dates), stock, specs, site, favourite and exchange with and without enough coins. */
    @Test
    public void goodsDetailShowsGoodsAndGatesExchange() {
        ShopDetailActivity detail = openDetail("2001");
        // Goods 2001 shows 25, 20 left, three spec rows, the description block and three pager
        // images.
        assertEquals("25", ((TextView) detail.findViewById(R.id.textview_shopdetail_shopprice)).getText().toString());
        assertEquals("还剩:  20件", ((TextView) detail.findViewById(R.id.textview_shopdetail_shopnum)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.linlayout_shopdetail_guige)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linlayout_shopdetail_descdetail).getVisibility());
        assertEquals(3, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager_shop_detail)).getAdapter().getCount());

        // The site button opens the goods page URL with ACTION_VIEW.
        detail.findViewById(R.id.button_shopdetail_accessnetwork).performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.shop.example/goods/2001", site.getDataString());

        // 未登录：收藏与兑换都先请登录
        detail.findViewById(R.id.button_shopdetail_duihuan).performClick();
        // With no user, the exchange opens a plain login AlertDialog and not the shop prompt.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StaticConstant.userid = "10001";
        // Removes any favourite of 2001 for user 10001 left from an earlier run, so the button
        // starts unsaved; the goods id and the user id are the two selection arguments.
        app.getContentResolver().delete(StaticConstant.SHOPCOLLECT_URI, "", new String[] {"2001", "10001"});
        detail.findViewById(R.id.button_shopcollect).performClick();
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.button_shopcollect)).getText().toString());
        Cursor c = app.getContentResolver().query(StaticConstant.SHOPCOLLECT_URI, null, "userid=?", new String[] {"10001"}, null);
        // At least one row, since other goods may already be saved for this user.
        assertTrue(c.getCount() >= 1);
        c.close();
        // 同一手机上的另一用户：前一用户的收藏不算他的，他也能收藏
        StaticConstant.userid = "10002";
        // A second user on the same device sees 2001 as not saved and can save it; his row is
        // deleted afterwards and user 10001 is restored.
        ShopDetailActivity other = openDetail("2001");
        assertEquals("收藏", ((TextView) other.findViewById(R.id.button_shopcollect)).getText().toString());
        other.findViewById(R.id.button_shopcollect).performClick();
        assertEquals("成功收藏该商品！", ShadowToast.getTextOfLatestToast());
        app.getContentResolver().delete(StaticConstant.SHOPCOLLECT_URI, "", new String[] {"2001", "10002"});
        StaticConstant.userid = "10001";

        // 地理币不足：改为积分兑换地理币
        spf.setDilibi("20");
        // With 20 coins, the first OK leads to a second prompt, and that prompt's OK opens
        // DilibiExchangActivity.
        detail.findViewById(R.id.button_shopdetail_duihuan).performClick();
        okShopPrompt();
        okShopPrompt();
        assertEquals(DilibiExchangActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // 足够：记下商品并切到订单确认页
        spf.setDilibi("40");
        // With 40 coins a single OK stores goods id 2001 and price 30 and sets fromShopDetail. It
        // then broadcasts tab2tabskip with index 3 to switch the shell to the address tab and
        // finishes the detail.
        detail.findViewById(R.id.button_shopdetail_duihuan).performClick();
        okShopPrompt();
        assertTrue(StaticConstant.fromShopDetail);
        assertEquals("2001", StaticConstant.goods_id);
        assertEquals("30", StaticConstant.price);
        // The most recent broadcast is taken to be the tab switch.
        Intent skip = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("tab2tabskip", skip.getAction());
        assertEquals(3, skip.getIntExtra("index", 0));
        assertTrue(detail.isFinishing());
    }

    /** The shop link tapped while the detail is still loading does nothing; the detail then loads. */
    @Test
    public void shopLinkBeforeDetailLoadsDoesNothing() {
        // The activity is only created, not started or resumed, so the link is tapped before the
        // goods data is on screen.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                intent(ShopDetailActivity.class).putExtra("goods_id", "2001")).create().get();
        detail.findViewById(R.id.button_shopdetail_accessnetwork).performClick();
        // No intent is started while the goods data is not yet shown.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // The load still completes after the ignored tap.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.textview_shopdetail_name)).length() > 0);
    }

    /** The coins must be more than the price: an equal balance is offered the points exchange. */
    @Test
    public void exchangeNeedsMoreCoinsThanThePrice() {
        StaticConstant.userid = "10001";
        ShopDetailActivity detail = openDetail("2002");
        // Goods 2002 is priced 12 (the order test uses 12 for it), so 12 coins still bring the
        // shortage prompt and leave fromShopDetail false.
        spf.setDilibi("12");
        detail.findViewById(R.id.button_shopdetail_duihuan).performClick();
        okShopPrompt();
        assertFalse(StaticConstant.fromShopDetail);
        assertEquals("地理币不足，是否用积分兑换地理币！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_magazine_textView_message)).getText().toString());
        // 13 coins, one more than the price, pass the check and set fromShopDetail.
        spf.setDilibi("13");
        detail.findViewById(R.id.button_shopdetail_duihuan).performClick();
        okShopPrompt();
        assertTrue(StaticConstant.fromShopDetail);

        // 售罄的商品不能兑换
        ShopDetailActivity soldOut = openDetail("2003");
        // Goods 2003 is sold out, so tapping exchange shows no dialog and the latest dialog stays
        // the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        soldOut.findViewById(R.id.button_shopdetail_duihuan).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The sale price shows only on the days strictly between its start and end. */
    @Test
    public void salePriceOnlyStrictlyInsideItsDates() {
        // Each row sets the sale fields and today on a goods priced 12. The sale price 8 shows
        // only when today lies strictly between the dates. 12 shows on either end date, after the
        // end, with no end date or with no sale price.
        String[][] cases = {
            // f_price, f_start, f_end, today, shown
            {"8", "2014-06-01", "2014-06-30", "2014-06-15", "8"},
            {"8", "2014-06-01", "2014-06-30", "2014-06-01", "12"},
            {"8", "2014-06-01", "2014-06-30", "2014-06-30", "12"},
            {"8", "2014-06-01", "2014-06-30", "2014-07-01", "12"},
            {"8", "2014-06-01", "", "2014-06-15", "12"},
            {"", "2014-06-01", "2014-06-30", "2014-06-15", "12"},
        };
        // One ShopCollectView is reused, so each setData call must overwrite the price text left
        // by the previous case.
        ShopCollectView row = new ShopCollectView(app);
        for (String[] c : cases) {
            Goods g = new Goods();
            g.price = "12";
            g.f_price = c[0];
            g.f_start = c[1];
            g.f_end = c[2];
            g.today = c[3];
            row.setData(g);
            // The joined row is the failure message, which names the case that failed.
            assertEquals(String.join(",", c), c[4],
                    ((TextView) row.findViewById(R.id.textview_shopcollect_shopprice)).getText().toString());
        }
    }

    /** The region sync of the program's start writes the file the address picker reads. */
    private void syncRegions() {
        // TestSupport.bindableService supplies the sync service on which the region request is
        // made.
        TestSupport.bindableService(SyncDataService.class).requestRegionData();
        // The file is expected on external storage when it is mounted and in the app's files
        // directory otherwise, and the wait checks the matching place.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : app.getFilesDir();
        // Done once CNG_CITYS/area.json is non-empty.
        TestSupport.waitFor(() -> new File(root, "CNG_CITYS/area.json").length() > 0);
    }

    private ShopAddressActivity openAddress() {
        ShopAddressActivity address = open(ShopAddressActivity.class, intent(ShopAddressActivity.class));
        // The page counts as ready when the right toolbar button becomes visible.
        TestSupport.waitFor(() -> address.findViewById(R.id.shop_textview_right).getVisibility() == View.VISIBLE);
        return address;
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The address form: region picked on the wheels, then saved to the server; the order confirmation then shows it. */
    @Test
    public void addressFormPicksRegionAndSaves() throws Exception {
        syncRegions();
        // A freshly registered user has no saved address, which the first checks rely on.
        StaticConstant.userid = register();
        // 没有保存地址：订单确认页请他添加地址
        StaticConstant.fromShopDetail = true;
        // In order-confirmation mode with no saved address, the add button shows and the address
        // block is hidden.
        ShopAddressActivity confirm = openAddress();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.button_shopaddress_add).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.linlayout_shopaddress_address).getVisibility());
        StaticConstant.fromShopDetail = false;
        // With fromShopDetail false, the same activity opens as the plain address form.
        ShopAddressActivity address = openAddress();
        type(address, R.id.editview_shopaddress_name, "李四");
        type(address, R.id.editview_shopaddress_phone, "13912345678");
        type(address, R.id.editview_shopaddress_ems, "200001");
        type(address, R.id.editview_shopaddress_dizhi, "南京东路1号");
        // Focusing the region field brings up the wheel picker.
        address.findViewById(R.id.editview_shopaddress_diqu).requestFocus();
        assertEquals(View.VISIBLE, address.findViewById(R.id.pick_shopdetail).getVisibility());
        ((WheelView) address.findViewById(R.id.sheng)).setCurrentItem(1);
        // Province item 1, with the default city and county, fills in 上海市上海市黄浦区 once confirmed.
        address.findViewById(R.id.shopdetail_compelete).performClick();
        assertEquals("上海市上海市黄浦区", ((TextView) address.findViewById(R.id.editview_shopaddress_diqu)).getText().toString());

        address.findViewById(R.id.shop_textview_right).performClick();
        TestSupport.waitFor(() -> "添加地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores region codes 310000, 310100 and 310101 for the picked names, plus the
        // typed fields. The province name is also kept in preferences.
        UserAddress saved = LanbeliaNetLib.getInstance(app).getUserAddressInfo(StaticConstant.userid).data;
        assertEquals("310000,310100,310101,李四,13912345678,200001,南京东路1号", String.join(",", saved.province,
                saved.city, saved.county, saved.fullname, saved.mobile, saved.postalcode, saved.address));
        assertEquals("上海市", spf.getDilibi_ExchangeProvince());
        // 兑换时同一地址页回到订单确认：刚保存的地址已在
        StaticConstant.fromShopDetail = true;
        // Calling onResume directly reloads the same page in order-confirmation mode, which now
        // shows the saved address as the name, four spaces and the region.
        address.onResume();
        assertEquals(View.GONE, address.findViewById(R.id.button_shopaddress_add).getVisibility());
        assertEquals("李四    上海市上海市黄浦区", ((TextView) address.findViewById(R.id.textview_shopaddress_uesrname)).getText().toString());
    }

    /** Every field is required; the postcode is six digits and the mobile 1[3458] and nine more digits. */
    @Test
    public void addressChecksEachField() {
        ShopAddressActivity address = open(ShopAddressActivity.class, intent(ShopAddressActivity.class));
        // Each row leaves one field blank or wrong and expects its toast. The postcode must be 6
        // digits, so 5 and 7 fail. The mobile must match 1[3458] plus nine digits, so a 17 prefix
        // and a 10-digit number fail.
        String[][] cases = {
            // 地址, 地区, 邮编, 手机, 姓名, 提示
            {"", "北京市北京市东城区", "100009", "13800000000", "王", "用户所在地址不能为空！"},
            {"街1号", "", "100009", "13800000000", "王", "用户所在地区不能为空！"},
            {"街1号", "北京市北京市东城区", "", "13800000000", "王", "用户所在地区邮编不能为空！"},
            {"街1号", "北京市北京市东城区", "10000", "13800000000", "王", "请填写正确的邮编！"},
            {"街1号", "北京市北京市东城区", "1000090", "13800000000", "王", "请填写正确的邮编！"},
            {"街1号", "北京市北京市东城区", "100009", "", "王", "用户手机不能为空！"},
            {"街1号", "北京市北京市东城区", "100009", "17000000000", "王", "请填写正确的手机号码！"},
            {"街1号", "北京市北京市东城区", "100009", "1380000000", "王", "请填写正确的手机号码！"},
            {"街1号", "北京市北京市东城区", "100009", "13800000000", "", "用户名不能为空！"},
        };
        int[] ids = {R.id.editview_shopaddress_dizhi, R.id.editview_shopaddress_diqu, R.id.editview_shopaddress_ems,
            R.id.editview_shopaddress_phone, R.id.editview_shopaddress_name};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                // The fields are filled in the order of ids, matching the first five columns of
                // each row.
                type(address, ids[i], c[i]);
            }
            address.findViewById(R.id.shop_textview_right).performClick();
            assertEquals(String.join(",", c), c[5], ShadowToast.getTextOfLatestToast());
        }
        // The 15 and 18 prefixes are accepted as well as the 13 used above.
        assertTrue(ShopAddressActivity.isTel("15912345678") && ShopAddressActivity.isTel("18912345678"));
    }

    /** The order confirmation exchanges the goods, updates the coins and opens the log on its goods tab. */
    @Test
    public void orderConfirmationExchangesAndOpensLog() throws Exception {
        syncRegions();
        StaticConstant.userid = "10001";
        // The coin count is read from the server first, so the final check does not depend on what
        // earlier tests spent.
        int coins = Integer.parseInt(LanbeliaNetLib.getInstance(app).getUserInfo("10001").user.dilibi);
        // These static values are the ones an exchange from the detail page sets, and the address
        // page reads them in order-confirmation mode.
        StaticConstant.fromShopDetail = true;
        StaticConstant.goods_id = "2002";
        StaticConstant.price = "12";
        StaticConstant.goods_name = "户外保温水壶";
        StaticConstant.good_imag = "http://img.shop.example/goods/2002_640x278.jpg";
        ShopAddressActivity address = openAddress();
        assertEquals("订单确认", ((TextView) address.findViewById(R.id.shop_textview_title)).getText().toString());
        // User 10001 already has a saved address on the server.
        assertEquals("王小明    北京市北京市东城区",
                ((TextView) address.findViewById(R.id.textview_shopaddress_uesrname)).getText().toString());

        address.findViewById(R.id.shop_textview_right).performClick();
        TestSupport.waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Both the stored preference and the server drop by the price of 12.
        assertEquals(String.valueOf(coins - 12), spf.getDilibi());
        assertEquals(String.valueOf(coins - 12), LanbeliaNetLib.getInstance(app).getUserInfo("10001").user.dilibi);
        Intent logIntent = shadowOf(address).getNextStartedActivity();
        // The log is opened with fromType true, which shows it on its goods tab.
        assertTrue(logIntent.getBooleanExtra("fromType", false));

        DilibiExchangLogActivity log = open(DilibiExchangLogActivity.class, logIntent);
        ListView goodsLog = (ListView) log.findViewById(R.id.pullreferencelistview_exchangelog_dilibi);
        ListView coinLog = (ListView) log.findViewById(R.id.pullreferencelistview_exchangelog_jifen);
        // The goods list with entries and the hidden coin list mark the goods tab.
        TestSupport.waitFor(() -> goodsLog.getAdapter().getCount() > 0 && coinLog.getVisibility() == View.GONE);
        assertTrue(((com.zaltavio.bean.Log) goodsLog.getAdapter().getItem(0)).log.contains("户外保温水壶"));
        // Tapping the other tab swaps which of the two lists is visible.
        log.findViewById(R.id.relayout_exchangelog_jifen).performClick();
        assertEquals(View.VISIBLE, coinLog.getVisibility());
        assertEquals(View.GONE, goodsLog.getVisibility());
    }

    /** Whole 500 points become coins; the rest of the points stay. */
    @Test
    public void pointsToCoins() throws Exception {
        StaticConstant.userid = "10001";
        User before = LanbeliaNetLib.getInstance(app).getUserInfo("10001").user;
        int credit = Integer.parseInt(before.credit);
        // The page reads the points balance and the exchangeable count from preferences, so both
        // are seeded from the server's values.
        spf.setBlance(before.credit);
        spf.setDilibi_Exchange(before.exch_dilibi);
        DilibiExchangActivity page = open(DilibiExchangActivity.class, intent(DilibiExchangActivity.class));
        // With 1234 points, for example, the page shows 2. The prompt offers 1000 points for 2
        // coins, 234 points remain and the coins rise by 2.
        assertEquals(String.valueOf(credit / 500), ((TextView) page.findViewById(R.id.textview_exchange_dilibi_num)).getText().toString());
        page.findViewById(R.id.button_exchange).performClick();
        assertEquals("确定使用" + credit / 500 * 500 + "积分兑换" + credit / 500 + "个地理币！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_magazine_textView_message)).getText().toString());
        okShopPrompt();
        TestSupport.waitFor(() -> "兑换地理币成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(credit % 500), ((TextView) page.findViewById(R.id.textview_exchange_jifen_num)).getText().toString());
        assertEquals(String.valueOf(Integer.parseInt(before.dilibi) + credit / 500), spf.getDilibi());
        // The exchange ends with the updatedataafterexchangedilibi broadcast, the same one that
        // coinsPageHelpAndAbout sends to refresh the coins page.
        assertEquals("updatedataafterexchangedilibi", shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // Fewer than 500 points remain after the first exchange, so a second tap only shows a
        // toast.
        page.findViewById(R.id.button_exchange).performClick();
        assertEquals("不好意思，你的积分不足以兑换地理币！", ShadowToast.getTextOfLatestToast());
    }

    /** The coins page shows the stored count, follows an exchange and opens its four pages. */
    @Test
    public void coinsPageHelpAndAbout() {
        spf.setDilibi("7");
        ShopDilibiActivity coins = open(ShopDilibiActivity.class, intent(ShopDilibiActivity.class));
        TextView count = (TextView) coins.findViewById(R.id.textview_shop_dilibi_num);
        // The count text is built from the stored coin value.
        assertEquals("当前您有7个地理币", count.getText().toString());
        spf.setDilibi("9");
        // The broadcast makes the page reread the preference and show 9.
        coins.sendBroadcast(new Intent("updatedataafterexchangedilibi"));
        TestSupport.waitFor(() -> "当前您有9个地理币".equals(count.getText().toString()));

        int[] entries = {R.id.linlayout_shop_dilibi_exchange, R.id.linlayout_shop_dilibi_exchangelog,
            R.id.linlayout_shop_help, R.id.linlayout_shop_dilibi_about};
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity>[] pages = new Class[] {DilibiExchangActivity.class, DilibiExchangLogActivity.class, DilibiHelpActivity.class,
            DilibiAboutActivity.class};
        // Each entry starts the page at the same index in pages. Only the help and about pages (i
        // = 2 and 3) are also opened to check their titles.
        for (int i = 0; i < entries.length; i++) {
            coins.findViewById(entries[i]).performClick();
            Intent next = shadowOf(coins).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            if (i >= 2) {
                android.app.Activity page = open(pages[i], next);
                assertEquals(i == 2 ? "如何获得地理币" : "关于地理币",
                        ((TextView) page.findViewById(R.id.shop_textview_title)).getText().toString());
            }
        }
    }

    /** The favourites of the current user: listed, opened on a tap, deleted after a long press. */
    @Test
    public void favouritesListOpenAndDelete() {
        // A user id that no other test uses keeps this test's favourites apart.
        StaticConstant.userid = "10009";
        for (String id : new String[] {"2001", "2003"}) {
            Goods g = new Goods();
            g.goods_id = id;
            g.goods_name = "商品" + id;
            g.price = "6";
            // The rows are stored under user 10009, as the query at the end finds them there.
            app.getContentResolver().insert(StaticConstant.SHOPCOLLECT_URI, g.beanToValues(g));
        }
        ShopCollectActivity collect = open(ShopCollectActivity.class, intent(ShopCollectActivity.class));
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.pullreferencelistview_shopcollect)).getRefreshableView();
        // One extra row besides the two favourites, so position 1 is the first favourite.
        assertEquals(1 + 2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

        // The long-click listener is called directly; OK on its prompt removes the favourite from
        // the list and from the provider.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        okShopPrompt();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 1, list.getAdapter().getCount());
        Cursor c = app.getContentResolver().query(StaticConstant.SHOPCOLLECT_URI, null, "userid=?", new String[] {"10009"}, null);
        // One of the two favourites remains.
        assertEquals(1, c.getCount());
        c.close();
    }

    /** A finger held on a favourite asks whether to delete it and opens no goods page. */
    @Test
    public void favouriteHeldDownOnlyAsksToDelete() {
        StaticConstant.userid = "10010";
        Goods g = new Goods();
        g.goods_id = "2001";
        g.goods_name = "商品2001";
        g.price = "6";
        app.getContentResolver().insert(StaticConstant.SHOPCOLLECT_URI, g.beanToValues(g));
        ShopCollectActivity collect = open(ShopCollectActivity.class, intent(ShopCollectActivity.class));
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.pullreferencelistview_shopcollect)).getRefreshableView();
        View item = list.getChildAt(1);
        // The touch is placed at the centre of the first favourite's row.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // idleFor advances the looper clock past the long-press timeout, plus 500 ms, so the
        // pending long-press check fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 500));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否删除该收藏？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_magazine_textView_message)).getText().toString());
        // The held touch must not also count as a tap that opens the goods.
        assertEquals(null, shadowOf(collect).getNextStartedActivity());
    }

    private static String register() throws Exception {
        // Registers a new user with a nanoTime-based name through a form POST and returns data.id
        // from the JSON reply.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://user-api.example/user/register").openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(("user_name=shop" + System.nanoTime() + "&password=123456").getBytes("UTF-8"));
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body as one token.
        String body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(body).getJSONObject("data").getString("id");
    }
}
