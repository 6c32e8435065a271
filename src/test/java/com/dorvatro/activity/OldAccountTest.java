/*
 * Robolectric tests that drive the older account screens against the test server and the push and
 * package receivers. setUp selects the server and takes the older preferences wrapper, which tests
 * use both to seed a user and to check results. tearDown wipes both static preference editors and
 * both static user ids, so nothing carries over into the next test. Each test clicks through real
 * screens and polls background results with waitFor, then checks toasts, activity results,
 * preferences and the broadcast actions the app sent. Web login and web binding are completed by
 * finishPage, which fetches the callback page and passes its HTML to the screen's HTMLOUT
 * JavaScript interface.
 */
package com.dorvatro.activity;

import static com.dorvatro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.service.PackageReceiver;
import com.dorvatro.service.PushServiceMode;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.wheel.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The older account screens on the older API: login (password, Sina SSO, QQ web login), the
 * account panel, register, find password, share settings with web binding, settings, feedback,
 * the guide and about pages.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

    private Application app;
    /**
     * The older wrapper obtained through getinstance; tests seed the user through it and read back
     * ids, tokens and settings.
     */
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() {
        TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesUtil.getinstance(app);
    }

    @After
    public void tearDown() throws Exception {
        // the older preferences are held in a static: leave none of this test's values behind
        for (Field f : new Field[] {SharedPreferencesUtil.class.getDeclaredField("edit"),
                com.zaltavio.utils.SharedPreferencesUtil.class.getDeclaredField("saveEditor")}) {
            // setAccessible lets the test read the static fields whatever their declared
            // visibility.
            f.setAccessible(true);
            // An editor that was never created in this run is null and is skipped; otherwise
            // clear().commit() empties that preference file synchronously.
            if (f.get(null) != null) {
                ((SharedPreferences.Editor) f.get(null)).clear().commit();
            }
        }
        // Both user ids live in statics outside the preferences, so they are reset separately.
        com.dorvatro.AppContext.currentUserId = "";
        com.zaltavio.utils.StaticConstant.userid = "";
    }

    private void loggedIn() {
        // User "10001" named "reader" is the same account that the password login test gets back
        // from the server.
        sp.setUserID("10001");
        sp.setUserName("reader");
    }

    /**
     * setText fills the field directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects the actions of every broadcast the app has sent so far; tests check membership
     * only, so order and other broadcasts do not matter.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    /** Plays the browser's part: the callback page is fetched and its HTML handed to the bridge. */
    private static String finishPage(WebView web) throws Exception {
        // Polls until the web view's last loaded URL carries a code= parameter, which marks the
        // callback page.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("code="));
        String url = shadowOf(web).getLastLoadedUrl();
        // Robolectric's WebView fetches nothing, so the screen's WebViewClient is told by hand
        // that this URL finished loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The same URL is fetched over plain HTTP to get the HTML that the page would have shown.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream, then decodes
        // the bytes as UTF-8.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void passwordLoginReturnsOkToTheCallerAndBroadcasts() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // While logged out, the top-right text offers registration ("注册").
        assertEquals("注册", text(a, R.id.magazine_filter));
        type(a, R.id.edit_login_username, "reader");
        type(a, R.id.edit_login_password, "123456");
        a.findViewById(R.id.more_login_btn).performClick();
        // The login runs in the background; the screen finishes once it has succeeded.
        waitFor(a::isFinishing);
        // this login gave no points
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what a caller that started the login for a result receives (see the More
        // test).
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("10001", sp.getUserID());
        // Both broadcasts are sent on a password login.
        assertTrue(broadcasts().contains("loginsuccessupdatedata"));
        assertTrue(broadcasts().contains("loginsuccessvisiblepoint"));
    }

    @Test
    public void sinaSsoAndQqWebLoginBothLogIn() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sina SSO needs no second screen: the click alone logs in and finishes with RESULT_OK.
        a.findViewById(R.id.more_login_sina).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(sp.getUserID().isEmpty());

        // The user id is cleared so that the QQ path also starts logged out and its success can be
        // seen.
        sp.setUserID("");
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        b.findViewById(R.id.more_login_tencent).performClick();
        // QQ login is started for a result in OtherLogin, titled "QQ登录".
        ShadowActivity.IntentForResult web = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(OtherLogin.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("QQ登录", web.intent.getStringExtra("title"));

        // OtherLogin is built from the very intent LoginActivity started, so it receives the same
        // extras.
        OtherLogin other = Robolectric.buildActivity(OtherLogin.class, web.intent).setup().get();
        WebView view = (WebView) other.findViewById(R.id.webView_bing);
        String html = finishPage(view);
        ((OtherLogin.MyJavaSriptInterface) shadowOf(view).getJavascriptInterface("HTMLOUT")).showHTML(html);
        waitFor(other::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());

        // OtherLogin's result intent is delivered back to the login screen, as the framework would
        // do when OtherLogin finishes.
        shadowOf(b).receiveResult(web.intent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        waitFor(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertFalse(sp.getUserID().isEmpty());
    }

    @Test
    public void webLoginCallbackWithoutResultShowsThePageAgain() throws Exception {
        OtherLogin other = Robolectric.buildActivity(OtherLogin.class,
                new Intent(app, OtherLogin.class).putExtra("title", "QQ登录")).setup().get();
        WebView view = (WebView) other.findViewById(R.id.webView_bing);
        finishPage(view);
        // the user refused the authorization, so the callback page holds no login result
        ((OtherLogin.MyJavaSriptInterface) shadowOf(view).getJavascriptInterface("HTMLOUT")).showHTML("<head></head><body>授权失败</body>");
        // With no result in the page, the web view stays visible, the progress bar is hidden and
        // the screen stays open, so the user can try again.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.progress_bing).getVisibility());
        assertFalse(other.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountPanelShowsMyQrAndSavesTheAddressPickedOnTheWheels() throws Exception {
        // a reader of its own, so the reader other tests use keeps their address
        String id = com.lanbelia.network.LanbeliaNetLib.getInstance(app)
                .getRegisterInfo("panel@example.com", "panel", "13600000000", "secret1", "cng").data.id;
        sp.setUserID(id);
        sp.setUserName("panel");
        // the region sync of the program's start writes the file the wheels read
        TestSupport.bindableService(SyncDataService.class).requestRegionData();
        // The file is looked for on external storage when it is mounted, and otherwise in the
        // app's files directory.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : app.getFilesDir();
        // A non-empty area.json means the region sync has finished writing.
        waitFor(() -> new File(root, "CNG_CITYS/area.json").length() > 0);
        // no address saved yet: my QR opens once the account has loaded and shows this reader's code
        LoginActivity fresh = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click is repeated inside the poll because it opens nothing until the account has
        // loaded; peekNextStartedActivity leaves the intent in place, so the next line still
        // receives it.
        waitFor(() -> {
            fresh.findViewById(R.id.linalyout_my_qrcode).performClick();
            return shadowOf(fresh).peekNextStartedActivity() != null;
        });
        Intent qr = shadowOf(fresh).getNextStartedActivity();
        assertEquals(MyQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        MyQrcodeActivity mine = Robolectric.buildActivity(MyQrcodeActivity.class, qr).setup().get();
        // The hidden progress bar signals that the code image has been set.
        waitFor(() -> mine.findViewById(R.id.progress_myqr).getVisibility() == View.GONE);
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.imagview__myqr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // ARGB pixels of the whole 300-pixel-wide bitmap are fed to ZXing's QRCodeReader, and the
        // decoded text must equal the reader's id.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(300, code.getWidth());
        assertEquals(id, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // An address is added on the server before the screen opens, so the screen loads an
        // existing address.
        com.zaltavio.network.LanbeliaNetLib.getInstance(app).addUserAddressInfo(id, "", "panel", "13600000000",
                "100009", "北京市", "北京市", "东城区", "景山前街4号", "panel@example.com");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> text(a, R.id.editview_login_address_detail).equals("景山前街4号"));
        // With an address on record the toggle reads "编辑" (edit); a click switches it to "完成"
        // (done) and puts the form into edit mode.
        assertEquals("编辑", text(a, R.id.magazine_filter));

        a.findViewById(R.id.magazine_filter).performClick();
        assertEquals("完成", text(a, R.id.magazine_filter));
        a.findViewById(R.id.editview_login_diqu).performClick();
        // Tapping the region field shows the wheel picker.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pick_shopdetail).getVisibility());
        ((WheelView) a.findViewById(R.id.sheng)).setCurrentItem(1);
        ((WheelView) a.findViewById(R.id.city)).setCurrentItem(1);
        a.findViewById(R.id.shopdetail_compelete).performClick();
        String region = text(a, R.id.editview_login_diqu);
        assertFalse(region.isEmpty());
        assertFalse(region.startsWith("北京"));

        type(a, R.id.editview_login_email, "reader@example.com");
        // The five-digit "10008" is rejected with a toast, while the six-digit "300000" is
        // accepted and saving succeeds.
        type(a, R.id.editview_login_postal, "10008");
        a.findViewById(R.id.magazine_filter).performClick();
        assertEquals("请填写正确的邮编！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editview_login_postal, "300000");
        a.findViewById(R.id.magazine_filter).performClick();
        waitFor(() -> "添加地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the save the toggle is back to "编辑".
        assertEquals("编辑", text(a, R.id.magazine_filter));
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheScreen() {
        loggedIn();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logout asks for confirmation; the positive button ends the session.
        a.findViewById(R.id.button_login_out).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("", sp.getUserID());
        // Logging out clears the stored user id and sends "moresettingclickaccount".
        assertTrue(broadcasts().contains("moresettingclickaccount"));
    }

    @Test
    public void registerLogsTheNewUserIn() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.editview_register_email, "traveller@example.com");
        type(a, R.id.editview_register_username, "reader");
        type(a, R.id.editview_register_phonenum, "13912345678");
        type(a, R.id.editview_refister_password, "secret1");
        type(a, R.id.editview_refister_password_ok, "secret1");
        // "reader" already exists on the server, so the first attempt is refused with "用户名已被注册".
        a.findViewById(R.id.textview_register_compelete).performClick();
        waitFor(() -> "用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // Only the username changes on the retry; the other fields keep their values.
        type(a, R.id.editview_register_username, "traveller");
        a.findViewById(R.id.textview_register_compelete).performClick();
        waitFor(a::isFinishing);
        assertFalse(sp.getUserID().isEmpty());
        assertEquals("traveller", sp.getUserName());
        assertTrue(broadcasts().contains("loginsuccessupdatedata"));
    }

    @Test
    public void registerFormRules() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.editview_register_email, "rules@example.com");
        type(a, R.id.editview_register_username, "rules");
        // Each row holds phone, password, confirmation and the expected toast. The rows are: an
        // 11-digit number beginning 12, a 10-digit number, a 5-character password, a 21-character
        // one, an empty confirmation and a mismatching one.
        String[][] cases = {
            {"12812345678", "secret1", "secret1", a.getString(R.string.text_register_phonenum_format)},
            {"1381234567", "secret1", "secret1", a.getString(R.string.text_register_phonenum_format)},
            {"13812345678", "12345", "12345", a.getString(R.string.text_register_password_num_low)},
            {"13812345678", "123456789012345678901", "123456789012345678901", a.getString(R.string.text_register_password_num_plug)},
            {"15812345678", "secret1", "", a.getString(R.string.text_register_passwordok_null)},
            {"15812345678", "secret1", "secret2", a.getString(R.string.text_register_passwordok_fit)},
        };
        for (String[] c : cases) {
            type(a, R.id.editview_register_phonenum, c[0]);
            type(a, R.id.editview_refister_password, c[1]);
            type(a, R.id.editview_refister_password_ok, c[2]);
            // Each toast is read right after the click with no waiting, so these checks finish
            // before any server call.
            a.findViewById(R.id.textview_register_compelete).performClick();
            // The message names the phone and password of the failing row.
            assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
        // 20 characters is the longest password allowed
        type(a, R.id.editview_register_phonenum, "18812345678");
        type(a, R.id.editview_refister_password, "12345678901234567890");
        type(a, R.id.editview_refister_password_ok, "12345678901234567890");
        a.findViewById(R.id.textview_register_compelete).performClick();
        // A valid form registers the account and closes the screen.
        waitFor(a::isFinishing);
    }

    @Test
    public void findPasswordMailsTheRegisteredAddress() {
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // A registered address is accepted, and the server's success shows as the toast
        // "成功发送邮件，请到注册邮箱去修改！".
        type(a, R.id.editview_findpass, "reader@example.com");
        a.findViewById(R.id.textview_findpass_comelete).performClick();
        waitFor(() -> "成功发送邮件，请到注册邮箱去修改！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSettingsBindSinaBySsoAndQqOnTheWebThenUnbind() throws Exception {
        // a reader of its own, so that no other test's bindings show here
        sp.setUserID(com.lanbelia.network.LanbeliaNetLib.getInstance(app)
                .getRegisterInfo("sharer@example.com", "sharer", "13700000000", "secret1", "cng").data.id);
        ShareSettingActivity a = Robolectric.buildActivity(ShareSettingActivity.class).setup().get();
        // let the bind-state task of the screen's start finish before reading its rows
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
            Thread.sleep(100);
        }
        // "设置绑定" (set binding) marks a row that is not bound; "断开绑定" (unbind) marks a bound one.
        waitFor(() -> text(a, R.id.share_sina_text).equals("设置绑定") && text(a, R.id.share_tencent_text).equals("设置绑定"));

        // Sina binds directly by SSO from the row click.
        a.findViewById(R.id.share_sina).performClick();
        waitFor(() -> text(a, R.id.share_sina_text).equals("断开绑定"));

        // QQ binding opens BindWeibo, which is finished the same way as web login, through
        // finishPage and HTMLOUT.
        a.findViewById(R.id.share_tencent).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindWeibo.class.getName(), bind.getComponent().getClassName());
        BindWeibo b = Robolectric.buildActivity(BindWeibo.class, bind).setup().get();
        WebView view = (WebView) b.findViewById(R.id.webView_bing);
        String html = finishPage(view);
        ((BindWeibo.MyJavaSriptInterface) shadowOf(view).getJavascriptInterface("HTMLOUT")).showHTML(html);
        waitFor(b::isFinishing);
        // A fresh screen reads both bindings again, showing that they persist beyond the screen
        // that made them.
        ShareSettingActivity again = Robolectric.buildActivity(ShareSettingActivity.class).setup().get();
        waitFor(() -> text(again, R.id.share_tencent_text).equals("断开绑定") && text(again, R.id.share_sina_text).equals("断开绑定"));

        // A bound row asks before unbinding; confirming clears the stored Sina token.
        again.findViewById(R.id.share_sina).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(again, R.id.share_sina_text).equals("设置绑定"));
        assertNull(sp.getSinaAccessToken());
        again.findViewById(R.id.share_tencent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(again, R.id.share_tencent_text).equals("设置绑定"));
    }

    @Test
    public void systemSettingsShowTheServerVersionAndSetTheTextSize() {
        String installed = com.dorvatro.AppContext.app_ver;
        // The installed version is set to "1.0" so that the server's "1.1" is reported as newer;
        // the finally block restores the static for later tests.
        com.dorvatro.AppContext.app_ver = "1.0";
        try {
            SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
            waitFor(() -> text(a, R.id.sys_version_text).equals("当前的最新版本是1.1"));
            a.findViewById(R.id.sys_version).performClick();
            // Tapping the version row asks whether to download the newer version.
            assertEquals("您确定下载最新版本?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            textSize(a);
        } finally {
            com.dorvatro.AppContext.app_ver = installed;
        }
    }

    private void textSize(SystemSettingActivity a) {
        a.findViewById(R.id.sys_textsize_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The third item (index 2) is stored as text size 2 and labelled "大".
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, sp.getTextSize());
        assertEquals("大", text(a, R.id.sys_text_size));
    }

    @Test
    public void feedbackNeedsAContactAndIsSent() {
        // Feedback is sent as the logged-in reader.
        loggedIn();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.editview_feedback_content, "希望增加离线阅读");
        // "12345" is neither an email nor a phone number, so sending is refused with a toast; a
        // valid mobile number is accepted.
        type(a, R.id.editview_feedback_phone, "12345");
        a.findViewById(R.id.textview_feedback_comit).performClick();
        assertEquals("请输入正确的Email或者手机号码！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editview_feedback_phone, "13812345678");
        a.findViewById(R.id.textview_feedback_comit).performClick();
        // The screen closes once the server has accepted the feedback.
        waitFor(a::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideReturnsToMainActivityAndFromMoreSkipsToMore() {
        Intent fromMore = new Intent(app, NewsHelpActivity.class).putExtra("isFromMore", true);
        NewsHelpActivity a = Robolectric.buildActivity(NewsHelpActivity.class, fromMore).setup().get();
        // Opened from More, the back key returns to MainActivity with "skiptomore" set.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("skiptomore", false));

        // On a first launch the guide ends on its last page instead.
        sp.setFirstLunch(true);
        NewsHelpActivity first = Robolectric.buildActivity(NewsHelpActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) first.findViewById(R.id.viewpager_welcome);
        // Jumps to page index 4 without animation; idling lets the pager create that page.
        pager.setCurrentItem(4, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View last = null;
        // The pager keeps neighbouring pages as children, so the child with a click listener is
        // searched for; the last such child is taken.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Leaving the guide from its last page starts MainActivity without the extra and leaves
        // the description prompt turned off.
        assertFalse(main.hasExtra("skiptomore"));
        assertFalse(sp.getPromptDesc());
    }

    @Test
    public void aboutShowsTheLegalStatementAndChannel() {
        IntroduceActivity a = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        assertEquals("file:///android_asset/legal_statement.html",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        // The channel label is AppContext.channelID between two hyphens.
        assertEquals("-" + com.dorvatro.AppContext.channelID + "-", text(a, R.id.textview_introduse_channel));
    }

    @Test
    public void moreWaitsForTheLoginBeforeFeedbackAndListsRecommendedApps() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView apps = (ListView) more.findViewById(R.id.more_recommend);
        // The recommended apps list fills from the server after start.
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() > 0);

        more.findViewById(R.id.textview_setting_feedback).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Logged out, feedback first asks the user to log in.
        assertEquals("反馈意见前，请先登录账户", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result with LOGINLATERFEEDBACK, so that More can continue to
        // feedback afterwards.
        assertEquals(MoreActivity.LOGINLATERFEEDBACK, login.requestCode);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        type(a, R.id.edit_login_username, "reader");
        type(a, R.id.edit_login_password, "123456");
        a.findViewById(R.id.more_login_btn).performClick();
        waitFor(a::isFinishing);
        // More updates its account row to the reader's name while still in the background, before
        // it receives the result.
        waitFor(() -> text(more, R.id.more_account_name).equals("账户设置(reader)"));
        // The result carries only the code; RESULT_OK under this request code makes More open
        // FeedbackActivity.
        shadowOf(more).receiveResult(login.intent, shadowOf(a).getResultCode(), null);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // The instructions row opens the guide marked as coming from More and finishes More, which
        // the guide's back key recreates.
        more.findViewById(R.id.sys_setting_instrustions).performClick();
        assertTrue(shadowOf(more).getNextStartedActivity().getBooleanExtra("isFromMore", false));
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreLogsOut() {
        loggedIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        View logout = more.findViewById(R.id.more_account_login_out);
        // The logout entry is visible only because a user was seeded above.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "".equals(sp.getUserID()));
        // After logout the account row drops the user name.
        assertEquals("账户设置", text(more, R.id.more_account_name));
    }

    @Test
    public void pushServicePollsAndNotifiesEachNewMessage() {
        // A stored message id of "0" makes every message on the server new.
        sp.setPushMessageId("0");
        PushServiceMode service = Robolectric.buildService(PushServiceMode.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polling starts on creation; the test waits until two notifications have been posted.
        waitFor(() -> shadowOf(nm).size() == 2);
        // The stored id advances to "2", the newest message seen.
        assertEquals("2", sp.getPushMessageId());
        assertEquals("新刊上线", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        // Robolectric does not destroy the service by itself, so onDestroy is called at the end of
        // the test.
        service.onDestroy();
    }

    @Test
    public void removingThisAppResetsItsSettings() {
        sp.setFirstLunch(false);
        sp.setQQShareStatus(true);
        // as the system delivers it to the receiver of the manifest
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        // Removal of another package leaves the settings as they were.
        assertTrue(sp.getQQShareStatus());
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        // Removal of this app's own package resets its settings: the QQ share status goes back to
        // false and the description prompt to true.
        assertFalse(sp.getQQShareStatus());
        assertTrue(sp.getPromptDesc());
    }
}
