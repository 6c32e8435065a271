/*
 * Covers two cart rules. The first is how ShopcarPresenter.getDiscount picks a price multiplier
 * from a rule table and a time window. The second is how PayPresenterImpl turns Alipay status
 * codes and UnionPay results into dialog messages. The payment test keeps one cart entry for
 * magazine 1003 and sends every result through the presenter directly. Only a success result, once
 * its dialog is confirmed, removes the entry, disables the Alipay button and finishes an open cart
 * screen.
 */
package com.dorvatro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.MagazineTest;
import com.dorvatro.activity.PaySelectActivity;
import com.dorvatro.activity.ShoppingCarActivity;
import com.dorvatro.bean.DiscountInfo;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Shopcar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Test
    public void discountIsTheBestRuleReachedWhileInForce() {
        DiscountInfo info = new DiscountInfo();
        info.data = new DiscountInfo.DataEntity();
        // Two rules: spending 10 gives 0.9 and spending 20 gives 0.8.
        info.data.save = Arrays.asList(rule(10, 0.9), rule(20, 0.8));
        // now 150 lies inside start 100 to end 200, so the rules are in force.
        info.data.start = 100;
        info.data.now = 150;
        info.data.end = 200;
        // 9.99 is below the lowest threshold, so the multiplier is 1, meaning no discount.
        assertEquals(1, ShopcarPresenter.getDiscount(info, 9.99), 0);
        // Exactly 10 already qualifies, so a threshold counts as reached when equal.
        assertEquals(0.9, ShopcarPresenter.getDiscount(info, 10), 0);
        // 25 reaches both rules, and the better one, 0.8, is returned.
        assertEquals(0.8, ShopcarPresenter.getDiscount(info, 25), 0);
        // With now equal to end, the result is 1 again, so the window does not include its end.
        info.data.now = 200;
        assertEquals(1, ShopcarPresenter.getDiscount(info, 25), 0);
    }

    private static DiscountInfo.DataEntity.Discount rule(double price, double discount) {
        DiscountInfo.DataEntity.Discount rule = new DiscountInfo.DataEntity.Discount();
        rule.price = price;
        rule.discount = discount;
        return rule;
    }

    @Test
    public void eachPayResultShowsItsDialogAndOnlySuccessSavesTheOrder() throws Exception {
        TestSupport.useServer();
        MagazineTest.resetSession(null);
        // The magazine id and the amount of 8.0 match the cart entry added below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("magazineids", "1003").putExtra("amount", 8.0);
        PaySelectActivity activity = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();
        PayPresenterImpl presenter = new PayPresenterImpl(activity);
        Shopcar shop = new Shopcar("1003", "人文", "杂志1003", "", "http://content-api.example/cover/1003.jpg", "",
                2016, 1, 8.0, 1L, 0);
        // The entry must exist before any result arrives, so the test can see whether a result
        // removes it.
        DBUtils.addToShopCar(activity, shop);

        // Each pair holds an Alipay resultStatus code and the name of the string the dialog should
        // show for it.
        String[][] alipay = {{"6001", "str_pay_cancel"}, {"6002", "str_net_error"}, {"8000", "str_pay_queren"},
                {"4000", "str_pay_faile"}};
        for (String[] c : alipay) {
            // The handler is called synchronously, so the dialog is already up when message()
            // reads it.
            presenter.handler.handleMessage(alipayResult(c[0]));
            // The status code is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], text(activity, c[1]), message());
        }
        String[][] unionPay = {{"fail", "str_pay_faile"}, {"cancel", "str_pay_cancel"}};
        for (String[] c : unionPay) {
            // Request code 10 with RESULT_OK, where the pay_result extra carries the UnionPay
            // outcome.
            presenter.onActivityResult2(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", c[0]));
            assertEquals(c[0], text(activity, c[1]), message());
        }
        // A cancelled activity result with no data also shows the failure text.
        presenter.onActivityResult2(10, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.str_pay_faile), message());
        // After all these non-success results, the entry is still in the cart.
        assertTrue(DBUtils.isAddToShopCar(activity, "1003"));

        // The cart screen is created before the success result so the test can check that success
        // finishes it.
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        // 支付成功只能由测试给出
        presenter.onActivityResult2(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(activity.getString(R.string.str_pay_success), message());
        // Success takes effect only after its dialog is confirmed, so the checks below depend on
        // this click.
        confirm();
        assertFalse(DBUtils.isAddToShopCar(activity, "1003"));
        assertFalse(activity.findViewById(R.id.button_pay_alipay).isEnabled());
        assertTrue(cart.isFinishing());

        // The entry is added back so the Alipay success code 9000 can be checked the same way.
        DBUtils.addToShopCar(activity, shop);
        presenter.handler.handleMessage(alipayResult("9000"));
        assertEquals(activity.getString(R.string.str_pay_success), message());
        confirm();
        assertFalse(DBUtils.isAddToShopCar(activity, "1003"));
    }

    /**
     * Builds the message the handler expects: what is 1, and obj is a string in the
     * resultStatus={...};memo={};result={} form.
     */
    private static Message alipayResult(String status) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = "resultStatus={" + status + "};memo={};result={}";
        return msg;
    }

    /**
     * Looks up a string resource by its name, so the tables above can hold names rather than ids.
     */
    private static String text(Activity activity, String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static String message() {
        // Only the most recent dialog is read, so each check must come right after the result that
        // opened it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
