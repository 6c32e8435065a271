/*
 * Drives the cart flow under Robolectric against the test server: adding magazines from the cover
 * screen, selecting and deleting cart rows while the tiered discount is applied to totals, and
 * checking out through login into payment. Cart rows are seeded straight into the database with
 * addShop. openCart opens the cart screen and blocks until it has loaded. Clicks on the cart and
 * payment screens go through tap, which waits out the click guard and drains the main looper
 * before asserts read the UI.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        MagazineTest.resetSession(null);
    }

    /**
     * Stores a user with an id in preferences; until this runs, checkout sends the user to the
     * login screen instead of payment.
     */
    private static void login() {
        UserInfo.User user = new UserInfo.User();
        user.id = "10001";
        SharedPreferencesUtil.getInstance().setUser(user);
    }

    /**
     * The time argument sets row order in the cart, which the row indexes used in the cart test
     * depend on.
     */
    private static void addShop(String id, double price, long time) {
        DBUtils.addToShopCar(RuntimeEnvironment.getApplication(),
                new Shopcar(id, "人文", "杂志" + id, "", "http://content-api.example/cover/" + id + ".jpg", "", 2016, 1, price, time, 0));
    }

    private static ShoppingCarActivity openCart() {
        ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        // Polling on the discount layout makes totals and the description read only after the
        // screen has finished filling them.
        TestSupport.waitFor(() -> activity.discountLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Taps a view after the screen's double-tap guard has passed. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        // Runs work the click posted to the main thread, such as dialogs and total updates, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080×1920 first; without that the lookup returns null. Cart index 0 is adapter position
     * 1.
     */
    private static View row(Activity activity, int index, int id) {
        RecyclerView list = ((UltimateRecyclerView) activity.findViewById(R.id.recyclerView_shopcar)).mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coverAddsUnpaidMagazineOnceWithoutLimitAndBadgeOpensCart() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes a bind request for SyncDataService from the cover screen receive this instance's
        // binder.
        SyncDataService service = Robolectric.buildService(SyncDataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SyncDataService.class),
                new ComponentName(app, SyncDataService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineCoverActivity.class)
                .putExtra("magazine", MagazineTest.magazine("1003", 8, 0));
        MagazineCoverActivity cover = Robolectric.buildActivity(MagazineCoverActivity.class, intent).setup().get();
        View badge = cover.findViewById(R.id.shopcarview);
        assertEquals(View.GONE, badge.getVisibility());

        View buy = ((CngToolbar) cover.findViewById(R.id.tool_bar)).getRightTextView();
        buy.performClick();
        assertEquals(cover.getString(R.string.str_shopcar_added), ShadowToast.getTextOfLatestToast());
        // 已在购物车中、已购买或免费的杂志：不加入，也不提示已加入
        ShadowToast.reset();
        // The repeated click targets 1003, which is already in the cart, and the two addToCart
        // calls cover the other excluded cases above; none of the three may show a toast.
        buy.performClick();
        cover.shopCarView.addToCart(MagazineTest.magazine("1002", 6, 1));
        cover.shopCarView.addToCart(MagazineTest.magazine("1001", 0, 0));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBUtils.countAllMagazineFromShopCar(cover));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", text(cover, R.id.textview_shopcar_count));

        // 数量不设上限
        for (int i = 1; i < 100; i++) {
            addShop("3" + i, 1, i);
        }
        // 99 seeded rows (ids 31 to 399) plus 1003 make 100, so adding 1004 gives 101 and must
        // still show the added toast.
        cover.shopCarView.addToCart(MagazineTest.magazine("1004", 5, 0));
        assertEquals(101, DBUtils.countAllMagazineFromShopCar(cover));
        assertEquals(cover.getString(R.string.str_shopcar_added), ShadowToast.getTextOfLatestToast());

        badge.performClick();
        assertEquals(ShoppingCarActivity.class.getName(),
                shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartSelectsDeletesShowsDiscountAndTotalAndClosesWhenEmpty() throws Exception {
        // Rows in time order: 2001 at ¥6, 2002 at ¥8, 2003 at ¥12.
        addShop("2001", 6, 1);
        addShop("2002", 8, 2);
        addShop("2003", 12, 3);
        ShoppingCarActivity activity = openCart();
        assertEquals("    满10元打九折，满20元打八折", activity.descText.getText().toString());

        // Only 2001 is selected: ¥6 is below the ¥10 tier, so no saving is shown.
        tap(row(activity, 0, R.id.imageview_select));
        assertEquals("合计：￥6.0", text(activity, R.id.textview_price_total));
        assertEquals("结算(1)", text(activity, R.id.textview_balance));

        tap(activity.findViewById(R.id.linearlayout_select_all));
        assertTrue(activity.findViewById(R.id.imageview_select_all).isSelected());
        // 6 + 8 + 12 = 26, at least ¥20, so 80%: 20.8, saving 5.2.
        assertEquals("合计：￥20.8(已优惠 ￥ 5.2)", text(activity, R.id.textview_price_total));
        assertEquals("结算(3)", text(activity, R.id.textview_balance));

        // Row 2 is 2003; it is removed only once the confirm button in the dialog is tapped.
        tap(row(activity, 2, R.id.liearlayout_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        assertFalse(DBUtils.isAddToShopCar(activity, "2003"));
        // 6 + 8 = 14, at least ¥10, so 90%: 12.6, saving 1.4.
        assertEquals("合计：￥12.6(已优惠 ￥ 1.4)", text(activity, R.id.textview_price_total));
        assertEquals("结算(2)", text(activity, R.id.textview_balance));

        tap(activity.findViewById(R.id.linearlayout_select_all));
        assertFalse(activity.findViewById(R.id.imageview_select_all).isSelected());
        assertEquals("合计：￥0.0", text(activity, R.id.textview_price_total));

        // Each deletion moves the remaining row to index 0, so index 0 is deleted twice; removing
        // the last row shows the empty toast and finishes the screen.
        tap(row(activity, 0, R.id.liearlayout_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        tap(row(activity, 0, R.id.liearlayout_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        assertEquals(0, DBUtils.countAllMagazineFromShopCar(activity));
        assertEquals(activity.getString(R.string.str_shopcar_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkoutNeedsSelectionAndLoginThenPaymentEndsUnpaid() throws Exception {
        addShop("1003", 8, 1);
        ShoppingCarActivity cart = openCart();
        tap(cart.findViewById(R.id.textview_balance));
        assertEquals(cart.getString(R.string.str_shopcar_noselect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // A row is selected but no user is stored, so checkout shows the login toast and starts
        // the login screen.
        tap(row(cart, 0, R.id.imageview_select));
        tap(cart.findViewById(R.id.textview_balance));
        assertEquals(cart.getString(R.string.str_shopcar_login), ShadowToast.getTextOfLatestToast());
        assertEquals(com.dorvatro.activity.more.LoginActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        login();
        // For one selected row the order id is that magazine's id and the amount is its price.
        tap(cart.findViewById(R.id.textview_balance));
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), intent.getComponent().getClassName());
        PaySelectActivity activity = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
        assertEquals("1003", activity.getOrderId());
        assertEquals(8.0, activity.getAmount(), 0);

        activity.findViewById(R.id.button_pay_alipay).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.str_pay_cancel).equals(message()));

        // After the prompt is confirmed, a returned result whose pay_result is cancel must bring
        // back the cancel message, leave the pay buttons enabled and keep 1003 in the cart.
        activity.findViewById(R.id.button_pay_unionpay).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.str_pay_yinlian_prompt).equals(message()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals(activity.getString(R.string.str_pay_cancel), message());
        assertTrue(activity.findViewById(R.id.button_pay_alipay).isEnabled());
        assertTrue(DBUtils.isAddToShopCar(activity, "1003"));
    }

    /**
     * Yields null when no alert dialog has been shown, so waitFor conditions can call equals on a
     * constant string without a null check.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
