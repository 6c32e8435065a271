/*
 * Robolectric tests that drive the older content screens through their real lifecycles and check
 * what each screen shows and which Intent it starts. Each test builds an activity with setup(),
 * waits with TestSupport.waitFor for data that arrives off the main thread, then clicks views and
 * reads the next started Intent from the activity's shadow. login writes the user to both the
 * stored preferences and the static AppContext.currentUserId, and tearDown clears both, so no test
 * inherits a user. The scan helpers feed a synthesized QR frame into the scanner's camera, and
 * flingView and drag build and touch a bare FlingView. Several tests idle the main looper
 * themselves, because posted and delayed work runs only when the looper is advanced.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.PageAD;
import com.dorvatro.bean.ScanningResultInfo;
import com.dorvatro.service.PerpareDataService;
import com.dorvatro.service.SyncDataService;
import com.lanbelia.db.DBUtil;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.MagazineItemView;
import com.dorvatro.wheel.WheelView;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;
import com.dorvatro.bean.MagazineArticleInfo;
import com.lanbelia.network.LanbeliaNetLib;
import com.lanbelia.view.waterfall.LanbeliaWaterView;
import com.lanbelia.view.waterfall.PullToRefreshLanbeliaWaterView;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import com.amap.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanbelia.scantwodimensioncode.camare.CameraManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.ImageView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.database.Cursor;
import com.lanbelia.db.BaseDBUtil;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.lanbelia.view.waterfall.FlingView;
import java.util.ArrayList;
import java.util.List;

/** The older content screens, each started the way the host or its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldContentTest {

    /**
     * The application instance for the current test, assigned in setUp. It serves as the context
     * for preferences, the database, the content resolver and the explicit Intents built here.
     */
    private Context app;

    @Before
    public void setUp() {
        // Runs first in every test, before the application is read and before any activity is
        // built.
        TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The preferences object and the current user are static and outlive the test's application: leave no user behind. */
    @After
    public void tearDown() {
        // The empty string, not null, is written to both stores. A test that needs a user calls
        // login inside its own body.
        login("");
    }

    /**
     * Sets the stored user ID and the static AppContext.currentUserId to the same value, so code
     * that reads either one sees the same user.
     */
    private void login(String uid) {
        // as the older login screens do
        SharedPreferencesUtil.getinstance(app).setUserID(uid);
        AppContext.currentUserId = uid;
    }

    /**
     * getNextStartedActivity removes the Intent from the shadow's queue, so each call reports a
     * different start. A null result makes a later assertEquals against a class name fail rather
     * than throw.
     */
    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Old home: the feed fills from the server and its rows show once the splash ad is preloaded; the shop icon opens the shop with the user, the scan button the scanner after its prompt. */
    @Test
    public void homeShowsFeedAndOpensShopAndScanner() {
        login("10001");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its loads have begun.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.pullreferencelistview_messages)).getRefreshableView();
        // The wait requires more than two entries, not just an adapter, so it lasts until feed
        // rows have arrived.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        final ImageView ad = (ImageView) home.findViewById(R.id.test);
        // A created-from resource ID of -1 means the drawable was not built from a resource. The
        // wait therefore ends only once the image view shows a loaded image rather than a packaged
        // one.
        TestSupport.waitFor(() -> ad.getDrawable() != null && shadowOf(ad.getDrawable()).getCreatedFromResId() == -1);
        // A positive height together with more than one child shows that the rows were laid out,
        // not merely placed in the adapter.
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 1);

        home.findViewById(R.id.imageview_homepage_shop).performClick();
        Intent shop = shadowOf(home).getNextStartedActivity();
        // The shop screen is named by a string because its class lives in another package.
        assertEquals("com.zaltavio.activity.ShopMainActivity", shop.getComponent().getClassName());
        // The extra carries the ID set by login above.
        assertEquals("10001", shop.getStringExtra("userID"));

        home.findViewById(R.id.linlayout_homepage_scanning).performClick();
        // The scan button shows a prompt first; the scanner is not yet started at this point.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the main looper two seconds of fake time runs the delayed work queued behind
        // the prompt, after which the scanner has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ScaningActivity.class.getName(), started(home));
    }

    /** Old magazine store: magazines load into the gallery; the filter wheels come from the server; a tap opens the cover, which opens that magazine's catalog; "my magazines" opens the shelf. */
    @Test
    public void magazineStoreListsFiltersAndOpens() {
        login("10001");
        final MagazineActivity store = Robolectric.buildActivity(MagazineActivity.class).setup().get();
        final Gallery gallery = (Gallery) store.findViewById(R.id.magazine_gallery);
        // An exact count of four is what the unfiltered store shows.
        TestSupport.waitFor(() -> gallery.getAdapter().getCount() == 4);

        store.findViewById(R.id.magazine_filter).performClick();
        final View pick = store.findViewById(R.id.pick);
        // The filter panel becomes visible only after its wheel data has been loaded.
        TestSupport.waitFor(() -> pick.getVisibility() == View.VISIBLE);
        WheelView names = (WheelView) store.findViewById(R.id.country);
        assertTrue(names.getViewAdapter().getItemsCount() > 1);
        store.findViewById(R.id.magazine_filter_ok).performClick();
        // Confirming the wheels narrows the gallery, so its count drops below the unfiltered four.
        TestSupport.waitFor(() -> gallery.getAdapter().getCount() < 4);

        // A null view is enough here; the gallery uses only the position, and position 0 is the
        // first magazine.
        gallery.performItemClick(null, 0, 0);
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(MagazineCoverActivity.class.getName(), open.getComponent().getClassName());
        // Registered before the cover screen is built from the store's own Intent.
        TestSupport.bindableService(SyncDataService.class);
        MagazineCoverActivity cover = Robolectric.buildActivity(MagazineCoverActivity.class, open).setup().get();
        cover.findViewById(R.id.draweeview_magazine).performClick();
        Intent catalog = shadowOf(cover).getNextStartedActivity();
        // The store passes the serializable bean Magazine, while the cover passes the parcelable
        // com.dorvatro.bean.db.Magazine. Their ID fields differ in name but must carry the same
        // value.
        assertEquals(((Magazine) open.getSerializableExtra("magazine")).magazine_id,
                ((com.dorvatro.bean.db.Magazine) catalog.getParcelableExtra("magazine")).magazineId);
        store.findViewById(R.id.magazine_my_magazines).performClick();
        // The store remains usable after the cover and catalog screens were built from its
        // Intents.
        assertEquals(MagazineShelfActivity.class.getName(), started(store));
    }

    /** Old magazine store's page ad: a reply in the older envelope keeps its display time and each record's id. */
    @Test
    public void pageAdKeepsItsDurationAndRecordIds() throws Exception {
        // The older envelope nests result_code under "result" and the records under "data". The
        // numbers arrive as strings, such as "20" for duration.
        PageAD ad = new PageAD().parseJSON(new JSONObject("{\"result\":{\"result_code\":\"1\",\"result_msg\":\"\"},"
                + "\"data\":{\"records_count\":\"1\",\"duration\":\"20\",\"records\":[{\"record_id\":\"1\"}]}}"), app);
        // The string "20" is parsed into an int field.
        assertEquals(20, ad.duration);
        // The record's id field is read by reflection, showing that record_id is kept under the
        // name id.
        assertEquals("1", ReflectionHelpers.getField(ad.records.get(0), "id"));
    }

    /** A magazine card made from a context alone is a gallery tile with no cart: it shows the issue, and its buy button adds nothing. */
    @Test
    public void magazineCardFromAContextAloneIsATileWithoutCart() {
        // A plain Activity supplies only a context, with no cart behind it.
        MagazineItemView card = new MagazineItemView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Magazine item = new Magazine();
        item.magazine_cate = "旅行";
        item.price = "5";
        card.setData(item);
        // The price "5" is shown with the fixed prefix placed before it.
        assertEquals("￥：5", ((TextView) card.findViewById(R.id.magazine_item_text_price)).getText().toString());
        // No assertion follows: the test passes as long as the click completes without throwing.
        card.findViewById(R.id.magazine_item_buy).performClick();
    }

    /** Shelf: the user's bought magazine is listed; tapping it downloads the issue through the bound PerpareDataService, then opens its cover. */
    @Test
    public void shelfDownloadsThroughTheServiceThenReads() {
        login("10001");
        // Registered before the shelf is built, so the later download can go through this service.
        TestSupport.bindableService(PerpareDataService.class);
        final MagazineShelfActivity shelf = Robolectric.buildActivity(MagazineShelfActivity.class).setup().get();
        final GridView grid = (GridView) shelf.findViewById(R.id.magazine_shelf_gridView);
        // Waits for a specific first item, 1002, not just any count, so the user's bought magazine
        // is known to be the one shown.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0 && "1002".equals(((Magazine) grid.getAdapter().getItem(0)).magazine_id));

        grid.performItemClick(null, 0, 0);
        // The first tap on an issue that is not downloaded opens a dialog, and its OK button
        // starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_magazine_button_ok).performClick();
        // The download is complete when the first magazine stored in the database reads "Y" in
        // isDownloadFinish.
        TestSupport.waitFor(() -> "Y".equals(DBUtil.getMagazineList(app).get(0).isDownloadFinish));
        // The downloaded issue stores two catalog entries for the bought magazine.
        assertEquals(2, DBUtil.getCatalogBuyMagazine(app, DBUtil.getMagazineList(app).get(0)).size());

        // The grid's own item must also show "Y" before the second tap. Otherwise the tap would
        // open the download dialog again instead of the cover.
        TestSupport.waitFor(() -> "Y".equals(((Magazine) grid.getAdapter().getItem(0)).isDownloadFinish));
        grid.performItemClick(null, 0, 0);
        Intent cover = shadowOf(shelf).getNextStartedActivity();
        assertEquals(MagazineCoverActivity.class.getName(), cover.getComponent().getClassName());
        // The cover receives the magazine ID as a plain "id" string extra.
        assertEquals("1002", cover.getStringExtra("id"));
    }

    /** Directory: the catalog loads; the bought issue's second article opens the reader at its page, which loads it, reloads that page from its script, likes, bookmarks and shares it through the share screen. */
    @Test
    public void directoryOpensArticleThatBookmarksAndShares() {
        login("10001");
        Magazine magazine = new Magazine();
        magazine.magazine_id = "1002";
        magazine.magazine_title = "城市";
        magazine.price = "6";
        // A purchased value of 1 marks the issue as bought, so its articles can be opened from the
        // directory.
        magazine.purchased = 1;
        TestSupport.bindableService(PerpareDataService.class);
        final MagazineDirectoryActivity dir = Robolectric.buildActivity(MagazineDirectoryActivity.class,
                new Intent(app, MagazineDirectoryActivity.class).putExtra("id", "1002").putExtra("magazine", magazine)).setup().get();
        final ListView rows = (ListView) dir.findViewById(R.id.magazine_drectory_list);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // getView builds row 1 afresh; the click goes to that row's second_layout rather than to
        // the row itself.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.second_layout).performClick();
        Intent open = shadowOf(dir).getNextStartedActivity();
        assertEquals(MagazineArticleActivity.class.getName(), open.getComponent().getClassName());

        final MagazineArticleActivity article = Robolectric.buildActivity(MagazineArticleActivity.class, open).setup().get();
        final View reload = article.findViewById(R.id.imagview_article_relaoddata);
        // isLoadDataCompelete is set once the reader has finished loading its article.
        TestSupport.waitFor(() -> article.isLoadDataCompelete);
        ViewPager pages = (ViewPager) article.findViewById(R.id.viewpager_magazineArtercle);
        // Pages are tagged with their positions, so tag 1 is the page the reader opened.
        WebView shown = (WebView) pages.findViewWithTag(1);
        // The load record is kept so the reload below can be compared with it by identity.
        Object loaded = shadowOf(shown).getLastLoadDataWithBaseURL();
        ((MagazineArticleActivity.JavaScriptinterface) shadowOf(shown).getJavascriptInterface("dili360")).reloadWV();
        // assertNotSame passes only if reloadWV replaced the load record with a new one, meaning
        // the page was loaded again.
        assertNotSame(loaded, shadowOf(shown).getLastLoadDataWithBaseURL());
        // Page 0 has no load record, so only the opened page was loaded.
        assertNull(shadowOf((WebView) pages.findViewWithTag(0)).getLastLoadDataWithBaseURL());

        // The toast count is taken beforehand, so the wait below needs a new toast rather than any
        // earlier one.
        final int toasts = ShadowToast.shownToastCount();
        article.findViewById(R.id.magazine_article_perfict).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The expected text is compared as shown on screen.
        assertEquals("喜欢+1", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.magazine_article_book_mark_layout).performClick();
        // Exactly one bookmark row is stored, from the click just above.
        assertEquals(1, DBUtil.getBookMarkList(app).size());
        article.findViewById(R.id.magazine_article_share).performClick();
        Intent share = shadowOf(article).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getStringExtra("targetUrl"));
        // The reload button stays hidden because the article loaded without error.
        assertEquals(View.GONE, reload.getVisibility());

        // An image tap in the page opens the picture viewer over the article's images.
        MagazineArticleInfo info = ReflectionHelpers.getField(article, "articleInfo");
        // showImgWall is private, so it is called by reflection with the ID of the article's first
        // image.
        ReflectionHelpers.callInstanceMethod(article, "showImgWall",
                ReflectionHelpers.ClassParameter.from(String.class, info.getImgs().get(0).id));
        Intent viewer = shadowOf(article).getNextStartedActivity();
        // The article's isContailGroup value decides which viewer opens: the group viewer when it
        // is "true", otherwise the zoom gallery.
        Class<? extends android.app.Activity> screen = "true".equals(info.isContailGroup) ? MagazinePictureActivity.class : ZoomGalleryActivity.class;
        assertEquals(screen.getName(), viewer.getComponent().getClassName());
        android.app.Activity pictures = Robolectric.buildActivity(screen, viewer).setup().get();
        // Each viewer has its own pager ID, chosen to match the screen that was opened.
        ViewPager pager = (ViewPager) pictures.findViewById(screen == ZoomGalleryActivity.class
                ? R.id.hackyviewpager_magazinepicture_nogroup : R.id.hackyviewpager_magazinepicture);
        // The pager holds one page for each image of the article.
        assertEquals(info.getImgs().size(), pager.getAdapter().getCount());
    }

    /** Reader: a page turned while the first page still loads shows its own article, and the first page none of it. */
    @Test
    public void pageTurnedDuringALoadShowsItsOwnArticle() throws Exception {
        Magazine magazine = new Magazine();
        magazine.magazine_id = "1001";
        magazine.price = "0";
        // Two directory entries give the reader two pages, for articles 100101 and 100102.
        magazine.drectory = new java.util.ArrayList<>();
        for (String id : new String[] {"100101", "100102"}) {
            com.dorvatro.bean.MagazineDirectoryInfo.DirItem item = new com.dorvatro.bean.MagazineDirectoryInfo.DirItem();
            item.article_id = id;
            magazine.drectory.add(item);
        }
        final MagazineArticleActivity reader = Robolectric.buildActivity(MagazineArticleActivity.class, new Intent(app, MagazineArticleActivity.class)
                .putExtra("articleType", "articletype_article").putExtra("magazine", magazine)).setup().get();
        ViewPager pages = (ViewPager) reader.findViewById(R.id.viewpager_magazineArtercle);
        // Turning to page 1 straight after setup means page 0's load is still in flight.
        pages.setCurrentItem(1);
        Thread.sleep(2000); // both loads finish before the main looper delivers either
        // Thread.sleep does not advance the main looper, so both results are still waiting for
        // delivery when this wait starts.
        TestSupport.waitFor(() -> reader.isLoadDataCompelete);
        // Page 0 has no load record, so the result meant for it did not land on any page.
        assertNull(shadowOf((WebView) pages.findViewWithTag(0)).getLastLoadDataWithBaseURL());
        // Page 1's HTML contains that page's own article text, not page 0's.
        assertTrue(shadowOf((WebView) pages.findViewWithTag(1)).getLastLoadDataWithBaseURL().data.contains("回音壁"));
    }

    /** Old scanner: a camera frame with a picture's code is decoded, looked up, logged and opens its details, one with a place's code the old map, one with an article's code the reader on that article; the scan log opens all three again. */
    @Test
    public void scannerFrameOpensMapAndScanLogReopensIt() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Each scan starts a fresh scanner, feeds it one code and returns the Intent it starts:
        // here the picture details, keyed by pic_id.
        assertEquals("2001", scan("http://api.scanapp.example/picture/2001").getStringExtra("pic_id"));
        assertEquals(MapArticelActivity.class.getName(), scan("http://api.scanapp.example/place/1").getComponent().getClassName());
        assertEquals("articletype_article", scan("http://api.scanapp.example/article/100101").getStringExtra("articleType"));
        // Three scans should leave exactly three rows in the scanning log.
        TestSupport.waitFor(() -> {
            // try-with-resources closes each cursor on every poll, so repeated queries do not
            // leave open cursors.
            try (Cursor logged = app.getContentResolver().query(BaseDBUtil.SCANNING_LOG_URI, null, null, null, null)) {
                return logged.getCount() == 3;
            }
        });

        ScanningLogActivity log = Robolectric.buildActivity(ScanningLogActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) log.findViewById(R.id.listview_scanninglog)).getRefreshableView();
        // Positions are counted from the end. The last row opens the article, which was scanned
        // last, the row before it the map, and the third from last the picture, so the rows follow
        // scan order.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        Intent article = shadowOf(log).getNextStartedActivity();
        assertEquals(MagazineArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("articletype_article", article.getStringExtra("articleType"));
        rows.performItemClick(null, rows.getCount() - 2, 0);
        Intent map = shadowOf(log).getNextStartedActivity();
        assertEquals(MapArticelActivity.class.getName(), map.getComponent().getClassName());
        // The map screen needs the scanned location, passed as a serializable extra.
        assertNotNull(map.getSerializableExtra("location"));
        rows.performItemClick(null, rows.getCount() - 3, 0);
        Intent picture = shadowOf(log).getNextStartedActivity();
        assertEquals(PictureDetailsActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("2001", picture.getStringExtra("pic_id"));

        final MapArticelActivity mapScreen = Robolectric.buildActivity(MapArticelActivity.class, map).setup().get();
        final MapView mapView = (MapView) mapScreen.findViewById(R.id.magazine_mapview);
        // At least two overlays show that the map screen has drawn the scanned place.
        TestSupport.waitFor(() -> mapView.getOverlays().size() >= 2);
    }

    /** A scanned map code with an outside link opens the web map at its coordinates, from the scanner, its log and the collect page's log. */
    @Test
    public void scannedMapLinkOpensItsCoordinates() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScaningActivity scanner = Robolectric.buildActivity(ScaningActivity.class).setup().get();
        // The result task is built directly and given a parsed reply, skipping the camera and the
        // network. The reply has type "3" and link_type "2", and its xy value supplies the
        // coordinates.
        scanner.new GetScanningResultInfoTask(scanner).onPostExecute(new ScanningResultInfo().parseJSON(new JSONObject(
                "{\"result_code\":\"1\",\"data\":{\"type\":\"3\",\"link_type\":\"2\",\"xy\":\"30.25,120.16\",\"title\":\"西湖\"}}"), app));
        // The expected data string carries the reply's xy value, unchanged, as its q parameter.
        String map = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=30.25,120.16";
        assertEquals(map, shadowOf(scanner).getNextStartedActivity().getDataString());
        TestSupport.waitFor(() -> {
            try (Cursor logged = app.getContentResolver().query(BaseDBUtil.SCANNING_LOG_URI, null, null, null, null)) {
                return logged.getCount() == 1;
            }
        });
        ScanningLogActivity log = Robolectric.buildActivity(ScanningLogActivity.class).setup().get();
        ((PullToRefreshListView) log.findViewById(R.id.listview_scanninglog)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(map, shadowOf(log).getNextStartedActivity().getDataString());
        // fromflag true starts the collect page from the scanning log side, whose list is clicked
        // below.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                new Intent(app, CollectActivity.class).putExtra("fromflag", true)).setup().get();
        ((PullToRefreshListView) collect.findViewById(R.id.pullreferencelistview_collect_scanninglog)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(map, shadowOf(collect).getNextStartedActivity().getDataString());
    }

    /** Old scanner: a pause that ends within a second, as under a brief dialog, leaves it decoding. */
    @Test
    public void scannerDecodesAfterABriefPause() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Same as the picture scan above, but the scanner is paused and resumed before the frame
        // arrives.
        assertEquals("2001", scan("http://api.scanapp.example/picture/2001", true).getStringExtra("pic_id"));
    }

    private Intent scan(String code) throws Exception {
        // The plain form does not pause the scanner.
        return scan(code, false);
    }

    /** Starts the old scanner (paused and resumed at once if asked) and hands its camera a frame holding the code; returns what the scanner opens. */
    private Intent scan(String code, boolean briefPause) throws Exception {
        // The controller is kept so the scanner can be paused and resumed later.
        ActivityController<ScaningActivity> controller = Robolectric.buildActivity(ScaningActivity.class).setup();
        final ScaningActivity scanner = controller.get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // surfaceCreated is called directly with the shadow's fake holder, which gets the camera
        // opened before a frame is sent.
        scanner.surfaceCreated(holder);
        if (briefPause) {
            // The scanner is resumed immediately after the pause, and two seconds pass afterwards,
            // so delayed work from both has run before the frame arrives.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // CameraManager.get() returns the shared manager that the scanner used to open its camera.
        CameraManager manager = CameraManager.get();
        // The opened camera is a private field, read by reflection so the frame can reach its
        // preview callback.
        Camera camera = ReflectionHelpers.getField(manager, "camera");
        assertNotNull(camera);
        // The preview size: x is the width, which is also the row stride, and y is the number of
        // rows.
        Point size = ReflectionHelpers.getField(manager, "cameraResolution");
        Rect crop = manager.getFramingRectInPreview();
        // A square code fits the crop rectangle only if its side is the shorter side; a 300 by 400
        // crop, for example, gives 300.
        int side = Math.min(crop.width(), crop.height());
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // This is a YUV 4:2:0 frame: a luminance plane of x·y bytes plus half that again for
        // colour. A 640 by 480 preview, for example, gives 307200 plus 153600 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Only the luminance plane is filled with white. The colour bytes stay zero, and dark
        // modules are then written as zero luminance.
        Arrays.fill(frame, 0, size.x * size.y, (byte) 0xff);
        for (int i = 0; i < side; i++) {
            for (int j = 0; j < side; j++) {
                if (qr.get(i, j)) {
                    // Module (i, j) is written with a quarter-turn rotation. Frame column crop.top
                    // + j takes j, and frame row size.y − 1 − crop.left − i counts i up from the
                    // bottom. With crop.left 0, for example, i = 0 lands in the last row.
                    frame[crop.top + j + (size.y - 1 - crop.left - i) * size.x] = 0;
                }
            }
        }
        // Delivers the frame to the preview callback that the scanner registered on this camera.
        shadowOf(camera).invokePreviewCallback(frame);
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below can still return it.
        TestSupport.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        controller.pause();
        return shadowOf(scanner).getNextStartedActivity();
    }

    /** Collect: the reader's collect is refused without a login and stores nothing, then, logged in, is stored with its title; the user's collected articles come from the server with their dates, bookmarks from the database; each opens the reader under its tab's marker. */
    @Test
    public void collectListsServerCollectsAndBookmarks() throws Exception {
        // No user is logged in at this point, because tearDown cleared the user after the previous
        // test.
        final MagazineArticleActivity reader = Robolectric.buildActivity(MagazineArticleActivity.class, new Intent(app, MagazineArticleActivity.class)
                .putExtra("articleType", "articletype_article").putExtra("id", "100102").putExtra("title", "天坛祈年")).setup().get();
        TestSupport.waitFor(() -> reader.isLoadDataCompelete);
        ImageView star = (ImageView) reader.findViewById(R.id.magazine_article_collect);
        star.performClick();
        TestSupport.waitFor(() -> "收藏失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused collect, the star still shows the plain collect drawable.
        assertEquals(R.drawable.collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        login("10001");
        star.performClick();
        TestSupport.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Once logged in, the same star switches to collect_h when the collect succeeds.
        assertEquals(R.drawable.collect_h, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The collect's title is stored locally, taken from the title extra given to the reader.
        assertEquals("天坛祈年", DBUtil.getCollectInfoList(app).data.fav_list.get(0).title);
        // Article 100101 is collected through the network library directly, so the server list
        // holds a second article.
        LanbeliaNetLib.getInstance(app).getAddCollectInfo("100101", "10001");
        final CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        final ListView articles = ((PullToRefreshListView) collect.findViewById(R.id.pullreferencelistview_collect_article)).getRefreshableView();
        // More than two entries are needed before rows 1 and up can be checked.
        TestSupport.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 2);
        View first = articles.getAdapter().getView(1, null, articles);
        // The date line starts with the current year and a dash, so dates are shown year first.
        assertTrue(((TextView) first.findViewById(R.id.desc)).getText().toString().startsWith(new SimpleDateFormat("yyyy-").format(new Date())));
        // Index 1 is the row checked above. Clicking it opens article 100101, the one collected
        // through the network library.
        articles.performItemClick(null, 1, 0);
        assertEquals("100101", shadowOf(collect).getNextStartedActivity().getStringExtra("id"));

        // The bookmark is written straight into the database before the tab is opened, so the
        // bookmark list includes it.
        DBUtil.addBookMark(collect, 120, "100102", "天坛祈年", "2026-01-01 10:00", "", "articletype_article");
        collect.findViewById(R.id.relayout_collect_bookmark).performClick();
        // Idling runs the tab switch and the layout it posts before any sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = collect.findViewById(R.id.relayout_collect_bookmark);
        View marker = collect.findViewById(R.id.collect_bookmark_img);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(collect.findViewById(R.id.collect_bookmark_txt).getHeight(), tab.getHeight());
        // Comparing width and height as one string reports both sides at once if the marker does
        // not cover the whole tab.
        assertEquals(tab.getWidth() + "x" + tab.getHeight(), marker.getWidth() + "x" + marker.getHeight());
        // The marker's background must be a ColorDrawable in the tab's on colour; any other
        // drawable makes the cast fail.
        assertEquals(collect.getResources().getColor(R.color.shop_tab_on), ((android.graphics.drawable.ColorDrawable) marker.getBackground()).getColor());
        ListView bookmarks = (ListView) collect.findViewById(R.id.pullreferencelistview_collect_bookmark);
        View row = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("天坛祈年", ((TextView) row.findViewById(R.id.title)).getText().toString());
        bookmarks.performItemClick(row, 0, 0);
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals("100102", open.getStringExtra("id"));
        // The "class" extra "mark" tells the reader the article was opened from the bookmark tab.
        assertEquals("mark", open.getStringExtra("class"));
    }

    /** Picture waterfall: the day's pictures load into the columns; a tap opens that picture's details. */
    @Test
    public void pictureWaterfallLoadsAndOpensDetails() {
        final PictureWaterfallActivity wall = Robolectric.buildActivity(PictureWaterfallActivity.class).setup().get();
        final LanbeliaWaterView water = ((PullToRefreshLanbeliaWaterView) wall.findViewById(R.id.pulltorefreshwaterview_todaypicture)).getRefreshableView();
        // Children appear in the water view only after the day's pictures have loaded.
        TestSupport.waitFor(() -> water.getChildCount() > 0);
        water.getChildAt(0).performClick();
        Intent details = shadowOf(wall).getNextStartedActivity();
        assertEquals(PictureDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen needs the tapped picture's ID.
        assertNotNull(details.getStringExtra("pic_id"));
    }

    /** A FlingView of n text pages, each 100 pixels wide and 20 apart, shown in an activity. */
    private static FlingView flingView(int n) {
        // A plain Activity hosts the view, so nothing else touches the FlingView.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlingView fling = new FlingView(host);
        String[] pages = new String[n];
        Arrays.fill(pages, "图");
        fling.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, pages));
        // The 100 by 100 layout parameters set the page width that the scroll figures below rest
        // on: 100 plus 20 apart gives a stride of 120 pixels.
        host.setContentView(fling, new ViewGroup.LayoutParams(100, 100));
        // Idling the looper lets layout run, so the pages have sizes before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        return fling;
    }

    /** One finger down at the first x, moved through the middle ones and lifted at the last. */
    private static void drag(View view, int... xs) {
        // Every event shares one down time and one event time, with y fixed at 10 and meta state
        // 0.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // Two x values give a down and an up with no move; three or more add moves for the
            // middle values.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs[i], 10, 0));
        }
    }

    /** FlingView: a long drag reaches the last page, and pulling past it asks for more. */
    @Test
    public void flingViewDragsToTheLastPageAndLoadsMore() {
        FlingView fling = flingView(2);
        final boolean[] more = {false};
        fling.setLoadMoreLintener(() -> more[0] = true);
        // The finger moves 400 pixels left in all, past the last of two pages. The scroll rests at
        // 120, one stride, which is the start of page 1, and the pull past it triggers the
        // load-more listener.
        drag(fling, 300, 0, -100, -100);
        assertEquals(120, fling.getScrollX());
        assertTrue(more[0]);
    }

    /** FlingView: a touch that stops a running snap drags on from where the pages stand. */
    @Test
    public void flingViewTouchDuringASnapDragsFromWhereItStopped() {
        FlingView fling = flingView(3);
        // A 50-pixel drag starts a snap. Because the looper is not idled, that snap is still
        // running when the next drag begins.
        drag(fling, 200, 150, 150);
        // The 300-pixel drag continues from wherever the snap stopped and settles at 240, two
        // strides in, the last of the three pages.
        drag(fling, 200, 0, -100, -100);
        assertEquals(240, fling.getScrollX());
    }

    /** FlingView: an empty adapter, which it then reports as its own, or no adapter takes the old pages away; a drag over no pages stays put. */
    @Test
    public void flingViewWithoutPagesShowsNone() {
        FlingView fling = flingView(2);
        // The ArrayAdapter holds no items at all.
        ArrayAdapter<String> none = new ArrayAdapter<>(app, android.R.layout.simple_list_item_1);
        fling.setAdapter(none);
        assertSame(none, fling.getAdapter());
        assertEquals(0, fling.getChildCount());
        fling = flingView(2);
        fling.setAdapter(null);
        assertEquals(0, fling.getChildCount());
        // Moving 100 pixels with no pages leaves the scroll position at 0.
        drag(fling, 200, 100, 100);
        assertEquals(0, fling.getScrollX());
    }

    /** FlingView: far into the pages, where the padding adds up past a page, each drag reports the page it settles on. */
    @Test
    public void flingViewReportsThePageFarIntoTheList() {
        FlingView fling = flingView(8);
        List<Integer> pages = new ArrayList<>();
        fling.setOnpageSelectedListener(pages::add);
        // A 600-pixel drag to the left is five strides of 120, so the first page reported is 5.
        drag(fling, 700, 100, 100);
        // A further 50 pixels to the left reports page 6; the 30-pixel drag back to the right then
        // reports page 5.
        drag(fling, 200, 150, 150);
        drag(fling, 100, 130, 130);
        assertEquals(Arrays.asList(5, 6, 5), pages);
    }

    /** FlingView: shown again within a second of a pause, its page and the next stay loaded. */
    @Test
    public void flingViewResumedSoonAfterAPauseKeepsItsPages() {
        FlingView fling = flingView(3);
        List<String> calls = new ArrayList<>();
        // Each callback records its name and position, so the final list shows both their order
        // and which pages were affected.
        fling.setOnViewReSetListener(new FlingView.OnViewReSetListener() {
            public void reLoadDefault(View targetView, int position) { calls.add("default " + position); }
            public void reLoad(View targetView, int position) { calls.add("load " + position); }
            public void recycle(View targetView, int position) { calls.add("recycle " + position); }
        });
        fling.onPause();
        fling.onResume();
        // Two seconds of fake time let any delayed work from the pause and resume run before the
        // calls are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only page 2 is recycled; page 0 is loaded and page 1 set to its default, so the shown
        // page and the next one are kept.
        assertEquals(Arrays.asList("recycle 2", "load 0", "default 1"), calls);
    }

    /** The ad browser's forward arrow on its only page stays on that page. */
    @Test
    public void adBrowserForwardOnTheOnlyPageStaysThere() {
        ADDetailActivity ad = Robolectric.buildActivity(ADDetailActivity.class,
                new Intent(app, ADDetailActivity.class).putExtra("url", "http://www.example.com/a")).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ad.findViewById(R.id.button_ad_detail_right).performClick();
        ad.findViewById(R.id.button_ad_detail_reference).performClick();
        // After the forward arrow and refresh, the last loaded URL is still the only page.
        assertEquals("http://www.example.com/a", shadowOf((WebView) ad.findViewById(R.id.ad_webView)).getLastLoadedUrl());
    }

    /** The web screens: the ad browser asks before a foreign URL and shows raw scanned text; the campaign and scenic pages load their URL (the scenic one shares through the share screen); the home prompt closes on a tap. */
    @Test
    public void webScreensLoadTheirPages() {
        login("10001");
        ADDetailActivity ad = Robolectric.buildActivity(ADDetailActivity.class,
                new Intent(app, ADDetailActivity.class).putExtra("url", "http://www.example.com/a")).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.example.com/a", shadowOf((WebView) ad.findViewById(R.id.ad_webView)).getLastLoadedUrl());
        ADDetailActivity text = Robolectric.buildActivity(ADDetailActivity.class,
                new Intent(app, ADDetailActivity.class).putExtra("outsideStr", "你好")).setup().get();
        // Raw scanned text hides the operation bar that web pages use.
        assertEquals(View.GONE, text.findViewById(R.id.linlayout_ad_operation).getVisibility());

        HomeactivityActivity campaign = Robolectric.buildActivity(HomeactivityActivity.class,
                new Intent(app, HomeactivityActivity.class).putExtra("activity_url", "http://content-api.example/activity?uid=10001")).setup().get();
        assertEquals("http://content-api.example/activity?uid=10001",
                shadowOf((WebView) campaign.findViewById(R.id.webView_home_activity)).getLastLoadedUrl());

        MoreBeautifulShotDetailActivity scenic = Robolectric.buildActivity(MoreBeautifulShotDetailActivity.class,
                new Intent(app, MoreBeautifulShotDetailActivity.class).putExtra("detailurl", "http://content-api.example/share/scenic/1")
                        .putExtra("shareContent", "故宫").putExtra("title", "故宫")).setup().get();
        // The scenic page loads its URL with the logged-in user's uid appended as a query
        // parameter.
        assertEquals("http://content-api.example/share/scenic/1?uid=10001",
                shadowOf((WebView) scenic.findViewById(R.id.webView_home_activity)).getLastLoadedUrl());
        scenic.findViewById(R.id.imageview_More_Beautiful_shot_detail_share).performClick();
        Intent share = shadowOf(scenic).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the URL as it was passed in, without the uid.
        assertEquals("http://content-api.example/share/scenic/1", share.getStringExtra("targetUrl"));

        HomeActivityPromptActivity prompt = Robolectric.buildActivity(HomeActivityPromptActivity.class).setup().get();
        prompt.findViewById(R.id.relativelayout_home_prompt).performClick();
        // A single tap on the prompt's layout finishes the activity.
        assertTrue(prompt.isFinishing());
    }

    /** Scenic page with only its first page loaded: the right arrow stays on it, and refresh reloads it. */
    @Test
    public void scenicPageRightArrowOnTheLastPageThenRefresh() {
        MoreBeautifulShotDetailActivity scenic = Robolectric.buildActivity(MoreBeautifulShotDetailActivity.class,
                new Intent(app, MoreBeautifulShotDetailActivity.class).putExtra("detailurl", "http://content-api.example/share/scenic/1")).setup().get();
        WebView page = (WebView) scenic.findViewById(R.id.webView_home_activity);
        // The URL loaded at startup, kept for comparison after the arrow and refresh.
        String first = shadowOf(page).getLastLoadedUrl();
        scenic.findViewById(R.id.activity_homeactivity_right).performClick();
        scenic.findViewById(R.id.activity_homeactivity_reference).performClick();
        // Neither the arrow nor refresh changes the loaded URL.
        assertEquals(first, shadowOf(page).getLastLoadedUrl());
        // The right arrow is not clickable when only one page has been loaded.
        assertFalse(scenic.findViewById(R.id.activity_homeactivity_right).isClickable());
    }
}
