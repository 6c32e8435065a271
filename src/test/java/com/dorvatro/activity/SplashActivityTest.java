/*
 * Tests SplashActivity startup against the test server. It starts SyncDataService, caches the ad
 * reply and moves on to MainActivity by itself. It shows an update dialog only for a newer version
 * with result code 1, and the dialog holds back the automatic skip. Update replies are stored with
 * setUpdateInfo before the activity is built, because the dialog decision is made during setup.
 * The last test hooks an interceptor into HttpUtil's static OkHttpClient to read the body of the
 * style request.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cng.core.net.HttpUtil;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.SplashData;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
        TestSupport.bindableService(SyncDataService.class);
    }

    /**
     * Builds an update reply: resultCode becomes result.result_code, newVer becomes data.new_ver,
     * and must becomes the string data.is_must_upgrade. For example, update(1, "9.9", "1")
     * describes a forced upgrade to 9.9.
     */
    private static String update(int resultCode, String newVer, String must) {
        return "{\"result\":{\"result_code\":" + resultCode + ",\"result_msg\":\"\"},\"data\":{\"message\":\"新版本\","
                + "\"is_must_upgrade\":\"" + must + "\",\"new_ver\":\"" + newVer + "\",\"app_url\":\"http://download.scanapp.example/cng\"}}";
    }

    @Test
    public void startRunsTheSyncServiceAndReachesMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncDataService.class.getName(), service.getComponent().getClassName());
        // the ad reply is cached for the next start
        TestSupport.waitFor(() -> !SharedPreferencesUtil.getInstance().getSplashCache().isEmpty());
        // with or without a cached ad, the splash moves on by itself
        TestSupport.waitFor(() -> {
            // Idles 200 ms per poll until some activity start is recorded. peek leaves the intent
            // in place for getNextStartedActivity below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updatePromptOnlyForANewerVersionAndItHoldsTheSkip() {
        // Result code 0 gives no dialog even for 9.9, and code 1 with 3.1, the installed version,
        // gives none either. Both code 1 and a newer version are needed.
        SharedPreferencesUtil.getInstance().setUpdateInfo(update(0, "9.9", "0"));
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish();
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferencesUtil.getInstance().setUpdateInfo(update(1, "3.1", "0"));
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish();
        assertNull(ShadowDialog.getLatestDialog());

        // without a cached ad the splash schedules its skip at once
        HttpUtil.cancel("splash");
        SharedPreferencesUtil.getInstance().setSplashCache("");
        SharedPreferencesUtil.getInstance().setUpdateInfo(update(1, "9.9", "0"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After 3 seconds the skip has been requested but not acted on while the dialog shows.
        // Cancelling the dialog then starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.skipRequested);
        dialog.findViewById(R.id.button_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updatePromptForANewerThreePartVersion() {
        // the installed version is the manifest's 3.1
        SharedPreferencesUtil.getInstance().setUpdateInfo(update(1, "3.1.1", "0"));
        // A third part makes 3.1.1 newer than 3.1, so the comparison must look past the first two
        // parts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void mustUpgradeCancelLeavesTheApp() {
        SharedPreferencesUtil.getInstance().setUpdateInfo(update(1, "9.9", "1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With is_must_upgrade "1", cancelling finishes the splash without opening MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adTapOpensItsPageOnlyForANetworkLink() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // splashData is set directly. With link type "1", a link that is not a URL is ignored,
        // while an http URL opens BrowserActivity with the URL in "content".
        splash.splashData = new SplashData();
        splash.splashData.linkType = "1";
        splash.splashData.linkUrl = "not a link";
        splash.findViewById(R.id.draweeView).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.splashData.linkUrl = "http://content-api.example/share/article/100101";
        splash.findViewById(R.id.draweeView).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(splash.splashData.linkUrl, browser.getStringExtra("content"));
    }

    /** The style request carries the saved style version, which the app version must not replace. */
    @Test
    public void styleSyncSendsTheSavedStyleVersion() {
        SharedPreferencesUtil.getInstance().setStyleVersion("2.7");
        // HttpUtil's client is static, so the spy added here sees every request, and it is removed
        // in finally so no other test keeps it. The spy copies only the form body of requests
        // ending in "cng/style" and passes each request on unchanged.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtil.class, "client");
        AtomicReference<String> sent = new AtomicReference<>();
        Interceptor spy = chain -> {
            if (chain.request().urlString().endsWith("cng/style")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent.set(body.readUtf8());
            }
            return chain.proceed(chain.request());
        };
        client.interceptors().add(spy);
        try {
            Robolectric.buildService(SyncDataService.class).create().get().requestStyleData();
            TestSupport.waitFor(() -> sent.get() != null);
        } finally {
            client.interceptors().remove(spy);
        }
        // The saved version must be the first form field, "version=2.7".
        assertTrue(sent.get().startsWith("version=2.7&"));
    }
}
