package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
        UserInfo.User user = new UserInfo.User();
        user.id = "10001";
        SharedPreferencesUtil.getInstance().setUser(user);
    }

    @Test
    public void alipayAndUnionPayOrdersEndUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("magazineids", "1003").putExtra("amount", 8.0);
        PaySelectActivity activity = Robolectric.buildActivity(PaySelectActivity.class, intent).setup().get();

        activity.findViewById(R.id.button_pay_alipay).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.str_pay_cancel).equals(message()));

        activity.findViewById(R.id.button_pay_unionpay).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.str_pay_yinlian_prompt).equals(message()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals(activity.getString(R.string.str_pay_cancel), message());
        assertTrue(activity.findViewById(R.id.button_pay_alipay).isEnabled());
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
