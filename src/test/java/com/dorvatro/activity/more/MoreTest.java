/*
 * Tests the more tab and the account screens against the test server: password and third-party
 * login, registration, password recovery, feedback, logout, settings, user info editing with the
 * region wheel, the about page and the ValidateUtils rules. The package-private static helpers
 * start activities, fill and submit fields, read texts and press the toolbar's right action or a
 * dialog's confirm button. The logged-in user lives in the SharedPreferencesUtil singleton, which
 * is cleared before and after each test. When one screen starts another, the test builds the
 * second screen from the captured intent and hands its result back with receiveResult.
 */
package com.dorvatro.activity.more;

import static com.dorvatro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cng.core.util.FileUtils;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.MainActivity;
import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.utils.ValidateUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.RegionSelectDialog;
import com.dorvatro.view.ToggleButton;
import com.dorvatro.wheel.WheelView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

    @Before
    public void setUp() {
        TestSupport.useServer();
        prefs.clearUser();
    }

    /** The preferences outlive the test (static), so no login is left for the next test class. */
    @After
    public void tearDown() {
        prefs.clearUser();
    }

    /**
     * setup runs the activity through create, start and resume. A null intent is passed on as is.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Submits through the keyboard's send action; the screens tested here treat this like their
     * submit button.
     */
    static void send(Activity activity, int id) {
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Presses the toolbar's right text, which is the submit or save action on several screens.
     */
    static void rightClick(Activity activity) {
        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView().performClick();
    }

    /**
     * Acts on the most recently created dialog only.
     */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
    }

    /**
     * Writes a user with only an id and a name straight into the preferences, with no server call.
     * AppContext.isLogin then reports true.
     */
    static void logIn(String id, String name) {
        UserInfo.User user = new UserInfo.User();
        user.id = id;
        user.userName = name;
        SharedPreferencesUtil.getInstance().setUser(user);
    }

    @Test
    public void moreTabShowsAccountSettingsRecommendedAppsAndFeedback() throws Exception {
        // The "skiptomore" extra opens the more tab directly. The list fills to four items, and
        // the reply has been cached in the preferences.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("skiptomore", true));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_more);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(prefs.getMoreCache().contains("旅行手账"));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View account = header.findViewById(R.id.itemview_account);
        // While logged out, the account row shows only its label and opens LoginActivity.
        assertEquals("我的账号", text(account, R.id.textview_left));
        account.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("10001", "reader");
        // After notifyLogin the header label gains the user name in brackets.
        AppContext.notifyLogin(main);
        waitFor(() -> "我的账号(reader)".equals(text(account, R.id.textview_left)));
        Thread.sleep(1100);
        header.findViewById(R.id.itemview_news).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsIntroduceActivity.class.getName(), guide.getComponent().getClassName());
        start(NewsIntroduceActivity.class, guide);

        // Scrolling binds the recommended-app row at position 1, which opens its download URL with
        // ACTION_VIEW.
        list.scrollToPosition(3);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://download.scanapp.example/apps/a1", app.getDataString());

        rightClick(main);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginClosesTheScreenAndAWrongPasswordShowsTheServerMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editview_name, "reader");
        type(login, R.id.editview_password, "654321");
        // The wrong password shows the server's message and leaves the user logged out. The right
        // one, sent from the keyboard, finishes the screen and stores the user.
        login.findViewById(R.id.textview_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.isLogin());

        type(login, R.id.editview_password, "123456");
        send(login, R.id.editview_password);
        waitFor(login::isFinishing);
        assertEquals("reader", prefs.getUser().userName);
    }

    @Test
    public void thirdPartyLoginGoesThroughClientAuthLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        // The third-party button logs in and finishes. The stored name comes from the server
        // reply.
        login.findViewById(R.id.textview_login_qq).performClick();
        waitFor(login::isFinishing);
        assertTrue(AppContext.isLogin());
        assertEquals("本地用户", prefs.getUser().userName);
    }

    @Test
    public void registerChecksTheEmailThenLogsInAndClosesLogin() throws Exception {
        // LoginActivity is started first because a successful registration must also finish it.
        LoginActivity login = start(LoginActivity.class, null);
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.editview_email, "new-reader");
        register.findViewById(R.id.textview_login).performClick();
        // A value without an address format is rejected locally with the format toast.
        assertEquals(register.getString(R.string.str_register_email_format), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the name unique, so repeated runs do not register an existing account.
        String name = "reader" + System.nanoTime();
        type(register, R.id.editview_email, name + "@example.com");
        type(register, R.id.editview_name, name);
        type(register, R.id.editview_password, "secret1");
        type(register, R.id.editview_password_ok, "secret1");
        send(register, R.id.editview_password_ok);
        waitFor(register::isFinishing);
        assertEquals(name, prefs.getUser().userName);
        assertTrue(login.isFinishing());

        // 新账号没有收货人：用户信息页没有这一栏，填好电话、地区和地址即可保存
        waitForRegions();
        UseInfoEditActivity info = start(UseInfoEditActivity.class, null);
        waitFor(() -> info.userInfo != null);
        edit(info, R.id.relative_phone, "13800000000");
        Thread.sleep(1100);
        edit(info, R.id.relative_address, "人民路1号");
        Thread.sleep(1100);
        // Confirms the region dialog with the wheels left at their first items.
        info.findViewById(R.id.relative_local).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_ok).performClick();
        // Toasts are reset, and the test waits for any toast before checking that it is the save
        // success.
        ShadowToast.reset();
        rightClick(info);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(info.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
    }

    /** 点用户信息页的一栏，在修改页填入 text 并带回 */
    private static void edit(UseInfoEditActivity info, int row, String text) {
        // Clicks the row, builds ModifyUserInfoActivity from the started intent, types and sends
        // the text, then delivers that screen's result intent back to info as RESULT_OK.
        info.findViewById(row).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        ModifyUserInfoActivity modify = start(ModifyUserInfoActivity.class, edit);
        type(modify, R.id.edittext_content, text);
        send(modify, R.id.edittext_content);
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
    }

    @Test
    public void findPasswordChecksTheEmailThenSendsIt() {
        FindPasswordActivity find = start(FindPasswordActivity.class, null);
        // An address with no @ is rejected with the format toast. A valid one sent from the
        // keyboard finishes the screen with a toast naming the address.
        type(find, R.id.edittext_email, "reader.example.com");
        rightClick(find);
        assertEquals(find.getString(R.string.str_findpassword_format), ShadowToast.getTextOfLatestToast());

        type(find, R.id.edittext_email, "reader@example.com");
        send(find, R.id.edittext_email);
        waitFor(find::isFinishing);
        assertEquals("密码已发送到邮箱 reader@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksTheContactAndConfirmsAnEmptyOne() {
        FeedBackActivity feedback = start(FeedBackActivity.class, null);
        type(feedback, R.id.edittext_content, "希望增加夜间模式的亮度调节");
        // A three-digit contact is rejected.
        type(feedback, R.id.edittext_concact, "138");
        rightClick(feedback);
        assertEquals(feedback.getString(R.string.str_contact_format), ShadowToast.getTextOfLatestToast());

        // An empty contact asks for confirmation first, and the screen stays open until confirm.
        // Then it finishes with the success toast and the loading dialog closed.
        type(feedback, R.id.edittext_concact, "");
        send(feedback, R.id.edittext_concact);
        assertFalse(feedback.isFinishing());
        confirmDialog();
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.str_feedback_success), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.loadingDialog.isShowing());

        // A full phone number is sent without a dialog.
        FeedBackActivity byPhone = start(FeedBackActivity.class, null);
        type(byPhone, R.id.edittext_content, "希望增加离线地图");
        type(byPhone, R.id.edittext_concact, "13812345678");
        rightClick(byPhone);
        waitFor(byPhone::isFinishing);
    }

    @Test
    public void loginStateChangesOnlyWhenTheServerConfirmsLogout() {
        assertFalse(AppContext.isLogin());
        // The server does not know user 99999, so logout fails with a toast, the user stays logged
        // in and the screen stays open. User 10001 logs out, the screen finishes and the login is
        // cleared.
        logIn("99999", "ghost");
        UseInfoEditActivity unknown = start(UseInfoEditActivity.class, null);
        unknown.findViewById(R.id.textview_exit_account).performClick();
        confirmDialog();
        waitFor(() -> ShadowToast.showedToast(unknown.getString(R.string.str_loginout_faile)));
        assertTrue(AppContext.isLogin());
        assertFalse(unknown.isFinishing());

        logIn("10001", "reader");
        UseInfoEditActivity info = start(UseInfoEditActivity.class, null);
        info.findViewById(R.id.textview_exit_account).performClick();
        confirmDialog();
        waitFor(info::isFinishing);
        assertFalse(AppContext.isLogin());
    }

    @Test
    public void settingsKeepHdToggleTextSizeClearCacheAndUpdate() throws Exception {
        // Seeds the HD toggle on, text size 0 and an update to 99.0. One click turns the toggle
        // and the saved preference off.
        prefs.setHdImageOnlyWifi(true);
        prefs.setArticleTextSize(0);
        prefs.setUpdateInfo("{\"result\":{\"result_code\":1},\"data\":{\"new_ver\":\"99.0\","
                + "\"app_url\":\"http://download.scanapp.example/cng.apk\"}}");
        SystemSettingActivity settings = start(SystemSettingActivity.class, null);
        ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggleButton_hdimage);
        assertTrue(toggle.isToggleOn());
        toggle.performClick();
        assertFalse(prefs.isHdImageOnlyWifi());

        settings.findViewById(R.id.relative_textsize).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        TextSizeSelectActivity size = start(TextSizeSelectActivity.class, pick);
        // The middle size row is saved as 2 when confirmed. Delivering the result back makes
        // settings show the middle label.
        size.findViewById(R.id.relative_textsize_mid).performClick();
        rightClick(size);
        assertEquals(2, prefs.getArticleTextSize());
        shadowOf(settings).receiveResult(pick, shadowOf(size).getResultCode(), null);
        assertEquals("中", text(settings, R.id.textview_textsize));

        // 3 x 1024 x 1024 bytes in the cache directory shows as "3M" on a new settings screen, and
        // clearing after confirm shows "0M".
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "cached.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SystemSettingActivity cache = start(SystemSettingActivity.class, null);
        assertEquals("3M", text(cache, R.id.textview_canche));
        cache.findViewById(R.id.relative_canche).performClick();
        confirmDialog();
        assertEquals("0M", text(cache, R.id.textview_canche));

        SystemSettingActivity update = start(SystemSettingActivity.class, null);
        assertEquals(update.getString(R.string.str_update_desc1, "99.0"), text(update, R.id.textview_update));
        // The update row names 99.0. Clicking it and confirming opens the app_url from the stored
        // reply with ACTION_VIEW.
        update.findViewById(R.id.relative_update).performClick();
        confirmDialog();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.scanapp.example/cng.apk", view.getDataString());
    }

    @Test
    public void userInfoLoadsEditsPicksTheRegionSavesAndShowsTheQrCode() throws Exception {
        logIn("10001", "reader");
        waitForRegions();
        UseInfoEditActivity info = start(UseInfoEditActivity.class, null);
        waitFor(() -> "reader@example.com".equals(text(info, R.id.textview_email_self)));
        // A JSON copy of the loaded info is kept so the address can be restored at the end. The
        // save action stays hidden until something changes.
        String seeded = new Gson().toJson(info.userInfo);
        TextView save = ((CngToolbar) info.findViewById(R.id.tool_bar)).getRightTextView();
        assertEquals(View.GONE, save.getVisibility());

        info.findViewById(R.id.relative_email).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        ModifyUserInfoActivity modify = start(ModifyUserInfoActivity.class, edit);
        // A domain with no dot is refused, matching validationRules. The clear icon appears once
        // there is text.
        type(modify, R.id.edittext_content, "reader@example");
        assertEquals(View.VISIBLE, modify.findViewById(R.id.imageview_closed).getVisibility());
        rightClick(modify);
        assertEquals(modify.getString(R.string.str_modify_email_format), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edittext_content, "reader@example.org");
        send(modify, R.id.edittext_content);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Handing back the accepted address updates the row and shows save.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("reader@example.org", text(info, R.id.textview_email_self));
        assertEquals(View.VISIBLE, save.getVisibility());

        Thread.sleep(1100);
        info.findViewById(R.id.relative_local).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView_province)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wheelView_area)).setCurrentItem(2);
        dialog.findViewById(R.id.textView_ok).performClick();
        assertEquals("上海市上海市浦东新区", text(info, R.id.textview_local_self));

        save.performClick();
        waitFor(() -> save.getVisibility() == View.GONE);
        UseInfoEditActivity again = start(UseInfoEditActivity.class, null);
        waitFor(() -> "reader@example.org".equals(text(again, R.id.textview_email_self)));
        assertEquals("310115", again.userInfo.data.county);

        // The QR row passes the user's qrcodeUrl under "scancode" to ScanCodeSelfActivity.
        again.findViewById(R.id.relative_scancode).performClick();
        Intent qr = shadowOf(again).getNextStartedActivity();
        assertEquals(ScanCodeSelfActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(again.userInfo.data.qrcodeUrl, qr.getStringExtra("scancode"));
        assertNotNull(start(ScanCodeSelfActivity.class, qr).findViewById(R.id.draweeview_bk));

        // the seeded address stays as it was for other tests
        again.presenter.saveAddress(new Gson().fromJson(seeded, com.dorvatro.bean.UserInfo.class));
        waitFor(() -> again.getString(R.string.str_save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A province with no cities leaves no county of the province before it on the area wheel. */
    @Test
    public void regionWheelEmptiesTheAreasOfAProvinceWithoutCities() {
        // The first province has one city with one county; the second has an empty city list.
        // Choosing the second must return it with a null city and a null county, not the first
        // province's entries.
        RegionInfo regions = new Gson().fromJson("{\"provinces\":[{\"id\":\"1\",\"name\":\"北京市\",\"citys\":[{\"id\":\"11\","
                + "\"name\":\"北京市\",\"county\":[{\"id\":\"111\",\"name\":\"东城区\"}]}]},"
                + "{\"id\":\"2\",\"name\":\"海外\",\"citys\":[]}]}", RegionInfo.class);
        Object[] picked = new Object[3];
        RegionSelectDialog dialog = new RegionSelectDialog(start(AboutActivity.class, null), regions);
        dialog.showWithListener((p, c, d) -> {
            picked[0] = p;
            picked[1] = c;
            picked[2] = d;
        });
        ((WheelView) dialog.findViewById(R.id.wheelView_province)).setCurrentItem(1);
        dialog.findViewById(R.id.textView_ok).performClick();
        assertEquals("海外", ((RegionInfo.ProvincesEntity) picked[0]).name);
        assertNull(picked[1]);
        assertNull(picked[2]);
    }

    private void waitForRegions() {
        // Runs the region request on a created service and waits until the preferences can return
        // region info, so the region dialog has data.
        Robolectric.buildService(SyncDataService.class).create().get().requestRegionData();
        waitFor(() -> prefs.getRegionInfo(RuntimeEnvironment.getApplication()) != null);
    }

    @Test
    public void aboutShowsTheLegalStatement() throws Exception {
        AboutActivity about = start(AboutActivity.class, null);
        WebView web = (WebView) about.findViewById(R.id.webview);
        // The about page loads the bundled legal statement asset, and the asset contains its
        // heading.
        assertEquals("file:///android_asset/legal_statement.html", shadowOf(web).getLastLoadedUrl());
        String page = FileUtils.readAsset(about, "legal_statement.html");
        assertTrue(page.contains("法律声明"));
    }

    @Test
    public void validationRules() {
        // The cases show that an email needs a dotted domain and no spaces, and null is rejected.
        assertTrue(ValidateUtils.isEmail("reader@example.com"));
        assertTrue(ValidateUtils.isEmail("a.b-c_d@mail.example.cn"));
        assertFalse(ValidateUtils.isEmail("reader@example"));
        assertFalse(ValidateUtils.isEmail("reader example@x.com"));
        assertFalse(ValidateUtils.isEmail(null));

        // A phone number must be 11 digits, all of them digits, starting with 1.
        assertTrue(ValidateUtils.isPhone("13800000000"));
        assertFalse(ValidateUtils.isPhone("1380000000"));
        assertFalse(ValidateUtils.isPhone("23800000000"));
        assertFalse(ValidateUtils.isPhone("1380000000a"));

        // An EMS code must be exactly six digits; five, seven or none are rejected.
        assertTrue(ValidateUtils.isEmsCode("100009"));
        assertFalse(ValidateUtils.isEmsCode("10009"));
        assertFalse(ValidateUtils.isEmsCode("1000091"));
        assertFalse(ValidateUtils.isEmsCode(""));
    }
}
