/*
 * Application subclass that initialises shared services once per process and keeps app-wide state
 * in static fields. onCreate fills in screen metrics, version and channel, device identifiers and
 * style file paths. It then copies many of these into a second set of older-named statics. Static
 * helpers read login state, open the database session lazily, and announce account, cart and
 * magazine changes as local broadcasts.
 */
package com.dorvatro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dorvatro.bean.CoordinateInfo;
import com.dorvatro.bean.FilterInfo;
import com.dorvatro.bean.LBSData;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.PageAD;
import com.dorvatro.bean.db.DaoMaster;
import com.dorvatro.bean.db.DaoSession;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.cache.FileCache;
import com.dorvatro.location.LocationManager;
import com.dorvatro.utils.DeviceInfoUtils;
import com.dorvatro.utils.ProcessUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanbelia.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.ImageLoaderConfiguration;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化偏好设置、缓存、Fresco、设备信息与定位，并提供全局状态与本地广播。
 */
public class AppContext extends Application {

    /**
     * Action strings for broadcasts sent through send; receivers must register with these same
     * strings.
     */
    public static final String splashAction = "com.dorvatro.action.SPLASH";
    public static final String ACTION_SHOP_CAR_CHANGED = "com.dorvatro.action.SHOP_CAR_CHANGED";
    public static final String shopcarAction = "com.dorvatro.action.SHOPCAR";
    public static final String magazineReloadAction = "com.dorvatro.action.MAGAZINE_RELOAD";
    public static final String magazineRefreshAction = "com.dorvatro.action.MAGAZINE_REFRESH";
    public static final String magazineUpdateAction = "com.dorvatro.action.MAGAZINE_UPDATE";
    public static final String ACTION_ACCOUNT_CHANGED = "com.dorvatro.action.ACCOUNT_CHANGED";
    public static final String ACTION_ACCOUNT_UPDATED = "com.dorvatro.action.ACCOUNT_UPDATED";
    public static final String LOGIN = "com.dorvatro.action.LOGIN";

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static AppContext instance;
    /**
     * Created lazily by e and kept for the life of the process.
     */
    private static DaoSession daoSession;

    // 屏幕（像素）
    public static int screenWidth, screenHeight;
    public static float screenDensity;
    /**
     * Initialised to the same values as screenWidth and screenHeight.
     */
    public static int scalWidth, scalHeight;

    // 应用与设备信息（请求的公共参数）
    public static String versionName = "", appVer = "", version = "";
    public static String model = "", macAddress = "", deviceId = "";
    public static String channelId = "", ORIGINAL = "";
    public static String productSuffix = "";

    // 文章样式文件
    public static String styleCssPath, styleNightCssPath, styleJsPath;
    /** 插入文章 HTML 的 head 结尾 */
    public static String articleHeadEnd = "</head>";

    public static boolean magazineCheckStale = true;
    public static boolean socialLoginInitialized = false;
    public static List<LBSData.LBSCoordinates.Article> lbsCoordinates = new ArrayList<LBSData.LBSCoordinates.Article>();

    // 旧版界面（com.dorvatro.BaseActivity 一族）使用的全局状态
    public static int width, height;
    public static float dencity;
    public static String scal_width = "", scal_height = "", app_ver = "", channelID = "";
    public static String css_cache_path, css_night_cache_path, js_canche_path;
    public static String currentUserId;
    public static boolean HAVA_BUY_BOOK, isVisible, WEB_DESDROYED;
    public static int curPotion;
    public static float cache;
    public static MagazineArticleInfo articleInfo;
    public static List<CoordinateInfo> more_beautiful_shots;
    public static Weibo mWeibo;
    public static Tencent mTencent;
    private PageAD mPageAD;
    private FilterInfo filterInfo;

    public PageAD getmPageAD() {
        return mPageAD;
    }

    public void setmPageAD(PageAD pageAD) {
        mPageAD = pageAD;
    }

    public FilterInfo getFilters() {
        return filterInfo;
    }

    public void setFilter(FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences helper and the file cache get their context before anything later in
        // onCreate uses them, such as reading the stored user id.
        SharedPreferencesUtil.setContext(this);
        FileCache.setContext(this);
        Fresco.initialize(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These are pixels in the orientation at launch; nothing here updates them on rotation.
        screenWidth = scalWidth = metrics.widthPixels;
        screenHeight = scalHeight = metrics.heightPixels;
        screenDensity = metrics.density;

        versionName = appVer = DeviceInfoUtils.getVersionName(this);
        try {
            // If the package lookup fails, version and channelId keep their empty defaults; if
            // only the second lookup fails, version is already set.
            version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // metaData.get returns Object, so a missing key becomes the string "null" through
                // String.valueOf, not an empty string.
                channelId = ORIGINAL = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        model = DeviceInfoUtils.getDeviceModel();
        // macAddress and deviceId hold the same value.
        macAddress = deviceId = DeviceInfoUtils.getMacAddress(this);

        // Only the paths are built here; nothing here creates the style directory or its files.
        File styleDir = new File(getFilesDir(), "style");
        styleCssPath = new File(styleDir, "style.css").getAbsolutePath();
        styleNightCssPath = new File(styleDir, "style_night.css").getAbsolutePath();
        styleJsPath = new File(styleDir, "style.js").getAbsolutePath();

        // 旧版界面：同名的值、图片加载器、微博与QQ
        width = screenWidth;
        // These are copies, not links: later changes to the newer fields do not reach them.
        height = screenHeight;
        dencity = screenDensity;
        scal_width = String.valueOf(scalWidth);
        scal_height = String.valueOf(scalHeight);
        app_ver = appVer;
        channelID = channelId;
        css_cache_path = styleCssPath;
        css_night_cache_path = styleNightCssPath;
        js_canche_path = styleJsPath;
        // Read once at launch; nothing here updates it on a later login.
        currentUserId = SharedPreferencesUtil.getInstance().getUserID();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).build());
        mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "YOUR_SINA_REDIRECT_URL");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // Application.onCreate runs in every process of the app, so location updates start only in
        // the main one.
        if (ProcessUtils.isMainProcess(this)) {
            LocationManager.getInstance().start(this);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * greenDAO 会话，首次调用时打开数据库。
     */
    public static synchronized DaoSession e(Context context) {
        // synchronized makes concurrent first calls create a single session.
        if (daoSession == null) {
            // The application context keeps the cached session from holding an Activity; the
            // database file is cng.db.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "cng.db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public static boolean isLogin() {
        UserInfo.User user = SharedPreferencesUtil.getInstance().getUser();
        // Logged in means a stored user with a non-null, non-empty id.
        return user != null && !TextUtils.isEmpty(user.id);
    }

    public static void notifyLogin(Context context) {
        // LOGIN goes out first, then the two account-change broadcasts, three in all; onUserLogin
        // and notifyLogout send only the latter two.
        send(context, new Intent(LOGIN));
        accountChanged(context);
    }

    public static void onUserLogin(Context context) {
        accountChanged(context);
    }

    public static void notifyLogout(Context context) {
        accountChanged(context);
    }

    /**
     * 登录状态变化：刷新“更多”页头部并重新加载杂志列表。
     */
    private static void accountChanged(Context context) {
        send(context, new Intent(ACTION_ACCOUNT_CHANGED));
        send(context, new Intent(magazineReloadAction));
    }

    /**
     * 支付成功：已购杂志移出购物车，通知购物车与杂志列表。
     */
    public static void savePaidOrder(Activity activity, String magazineIds) {
        if (!TextUtils.isEmpty(magazineIds)) {
            // Example: "12,34" deletes keys 12 and 34; "12,34," does the same, since split drops
            // trailing empty strings.
            for (String id : magazineIds.split(",")) {
                e(activity).getShopcarDao().deleteByKey(id);
            }
        }
        // The broadcasts are sent even when magazineIds is empty, and they carry the same string
        // under magazineids.
        send(activity, new Intent(shopcarAction).putExtra("magazineids", magazineIds));
        send(activity, new Intent(ACTION_SHOP_CAR_CHANGED).putExtra("magazineids", magazineIds));
        // This is magazineRefreshAction, not the magazineReloadAction sent on account changes.
        send(activity, new Intent(magazineRefreshAction));
    }

    public static void onMagazineDownloaded(Context context) {
        send(context, new Intent(magazineUpdateAction));
    }

    public static void handleUpdateInfo(Context context) {
        send(context, new Intent(splashAction));
    }

    private static void send(Context context, Intent intent) {
        // Delivered only to receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
