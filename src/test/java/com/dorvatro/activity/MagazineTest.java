/*
 * Robolectric tests for the magazine flow. They cover the cover screen's toolbar button and its
 * tap into the catalog, catalog item clicks that lead to an article or to a pay prompt, and
 * background downloads by SyncDataService into the database with a notification at the end. They
 * also cover the my-magazines list grouped by year with deleting a download, and the paid and free
 * rules. Each test starts from setUp, which clears the static session and user and creates one
 * service whose binder answers any binding for SyncDataService. Activities and tests therefore
 * share that single instance. Work that finishes in the background is polled with
 * TestSupport.waitFor.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.PromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

    private SyncDataService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        // Starts every test logged out; tests that need a user call resetSession again with an id.
        resetSession(null);
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate only; downloads are queued later through
        // enqueueDownload.
        service = Robolectric.buildService(SyncDataService.class).create().get();
        // From here on, binding with an Intent for SyncDataService is answered with this service's
        // binder. An activity that binds therefore reaches the same object that the tests call and
        // read from.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SyncDataService.class),
                new ComponentName(app, SyncDataService.class), service.onBind(null));
    }

    /** The greenDAO session and the user live in statics: each test starts with its own database. */
    public static void resetSession(String userId) throws Exception {
        // The static field is written through reflection; setAccessible lets the test set it
        // whatever its declared visibility.
        Field session = AppContext.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // A null userId leaves the stored user null, which is the logged-out state; any other id
        // produces a User carrying only that id.
        UserInfo.User user = null;
        if (userId != null) {
            user = new UserInfo.User();
            user.id = userId;
        }
        SharedPreferencesUtil.getInstance().setUser(user);
    }

    @Test
    public void coverButtonBuysDownloadsOrHidesAndTapOpensCatalog() {
        // Price 8 with purchased 0 is unpaid (see paidRules), so the right toolbar text offers to
        // buy and a click puts the magazine in the shop car.
        MagazineCoverActivity unpaid = cover(magazine("1003", 8, 0));
        assertEquals(unpaid.getString(R.string.magazine_buy), rightText(unpaid).getText().toString());
        rightText(unpaid).performClick();
        // The count is exactly 1 because resetSession gave this test a fresh database.
        assertEquals(1, DBUtils.countAllMagazineFromShopCar(unpaid));

        // Price 0 counts as paid, so the button offers a download instead.
        MagazineCoverActivity paid = cover(magazine("1001", 0, 0));
        assertEquals(paid.getString(R.string.magazine_download), rightText(paid).getText().toString());
        rightText(paid).performClick();
        // Read right after the click, the record is already in state 2, before the download has
        // finished; the next line waits for completion.
        assertEquals(2, DBUtils.getMyMagazine(paid, "1001").state);
        TestSupport.waitFor(() -> DBUtils.isMagazineLoaded(paid, "1001"));

        // A new cover screen for the same id now finds the loaded copy and leaves the right text
        // empty.
        MagazineCoverActivity downloaded = cover(magazine("1001", 0, 0));
        assertEquals("", rightText(downloaded).getText().toString());
        downloaded.findViewById(R.id.draweeview_magazine).performClick();
        // Tapping the cover image starts the catalog with the same magazine as its parcelable
        // extra and finishes the cover screen.
        Intent next = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(MagazineCatalogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", ((Magazine) next.getParcelableExtra("magazine")).magazineId);
        assertTrue(downloaded.isFinishing());
    }

    @Test
    public void catalogItemsOpenArticlesOrThePayPrompt() {
        // Price 6 with purchased 0 makes this an unpaid magazine whose catalog has two entries.
        MagazineCatalogActivity unpaid = catalog(magazine("1002", 6, 0));
        RecyclerView list = (RecyclerView) unpaid.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        // Position 0 opens its article even though the magazine is unpaid, passing the adapter
        // position as the "position" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(0, article.getIntExtra("position", -1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The main looper is drained so that a dialog posted by the click is showing before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 starts no activity on the unpaid magazine; a PromptDialog is shown instead.
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The same magazine with purchased 1 is paid, so position 1 now opens the article with
        // position 1.
        MagazineCatalogActivity paid = catalog(magazine("1002", 6, 1));
        RecyclerView paidList = (RecyclerView) paid.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> paidList.getAdapter().getItemCount() == 2);
        layout(paidList);
        paidList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, shadowOf(paid).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void downloadStoresArticlesAndCatalogAndNotifies() {
        service.enqueueDownload(magazine("1001", 0, 0));
        TestSupport.waitFor(() -> DBUtils.isMagazineLoaded(service, "1001"));
        // A successful download stores three catalog rows for "1001" plus the article bodies as
        // JSON.
        assertEquals(3, DBUtils.getArticleCatalog(service, "1001").size());
        assertNotNull(DBUtils.getArticle(service, "100102").getArticle_json());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the magazine id's String.hashCode(), which is how the
        // test locates it.
        Notification done = shadowOf(manager).getNotification("1001".hashCode());
        Intent[] opens = shadowOf(done.contentIntent).getSavedIntents();
        // The last saved intent of the content PendingIntent is the screen the notification opens:
        // the cover for a finished download.
        assertEquals(MagazineCoverActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        // 目录取自下载的副本
        MagazineCatalogActivity catalog = catalog(magazine("1001", 0, 0));
        // No waitFor is needed here: three items are present as soon as the looper has been
        // drained.
        assertEquals(3, ((RecyclerView) catalog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** 服务器没有这本杂志：下载以失败结束、提示重试，不会一直停在下载中。 */
    @Test
    public void downloadOfAMagazineTheServerLacksEndsInFailure() {
        service.enqueueDownload(magazine("1999", 0, 0));
        // State 0 after the failed attempt is the observable sign that the download did not stay
        // in progress.
        TestSupport.waitFor(() -> DBUtils.getMyMagazine(service, "1999").state == 0);

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(manager).getNotification("1999".hashCode());
        Intent[] opens = shadowOf(failed.contentIntent).getSavedIntents();
        // A failed download's notification leads to MyMagazineActivity rather than the cover.
        assertEquals(MyMagazineActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void myMagazinesByYearAndEditModeDeletesADownload() throws Exception {
        // A logged-in user is set before the download, so that the my-magazines screen has an
        // owner to list for.
        resetSession("10001");
        service.enqueueDownload(magazine("1002", 6, 1));
        TestSupport.waitFor(() -> DBUtils.isMagazineLoaded(service, "1002"));

        MyMagazineActivity activity = Robolectric.buildActivity(MyMagazineActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // “其他”与 2016 年两个分组标题，加上 1002
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        // Position 1 is the year header, formatted from the fixture's year "2016" through
        // str_magazine_year.
        assertEquals(activity.getString(R.string.str_magazine_year, "2016"),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView_year)).getText().toString());
        View delete = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView_delete);
        // Outside edit mode each row's delete control is INVISIBLE.
        assertEquals(View.INVISIBLE, delete.getVisibility());

        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView().performClick();
        // The list is laid out again and the holder looked up afresh, so the row reflects the
        // rebind after the mode change.
        layout(list);
        delete = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting clears the loaded flag, the catalog rows and the stored articles of that
        // magazine.
        TestSupport.waitFor(() -> !DBUtils.isMagazineLoaded(activity, "1002"));
        assertTrue(DBUtils.getArticleCatalog(activity, "1002").isEmpty());
        assertNull(DBUtils.getArticle(activity, "100201"));
    }

    @Test
    public void paidRules() {
        // The paid rule as exercised here: a price above zero needs purchased 1, while price 0 is
        // paid whatever the flag.
        assertFalse(magazine("1003", 8, 0).isPaid());
        assertTrue(magazine("1003", 8, 1).isPaid());
        assertTrue(magazine("1001", 0, 0).isPaid());
        ArticleCatalog catalog = new ArticleCatalog();
        // A new ArticleCatalog with isFree unset is not free; only the string "1" makes it free,
        // and "0" does not.
        assertFalse(catalog.isFree());
        catalog.isFree = "0";
        assertFalse(catalog.isFree());
        catalog.isFree = "1";
        assertTrue(catalog.isFree());
    }

    /**
     * Builds a Magazine in year "2016", month "03"; only id, price and purchased vary between
     * tests, and the image URLs are derived from the id.
     */
    static Magazine magazine(String id, double price, int purchased) {
        String covers = "http://img.content-api.example/magazine/" + id + "/cover_";
        return new Magazine(id, "旅行", "杂志" + id, covers + "300x420.jpg", covers + "150x210.jpg", covers + "600x840.jpg",
                "2016", "03", "", price, purchased, 0);
    }

    /**
     * setup() takes the activity through create, start and resume; draining the main looper then
     * runs work it posted, before the test inspects it.
     */
    private static MagazineCoverActivity cover(Magazine magazine) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineCoverActivity.class).putExtra("magazine", magazine);
        MagazineCoverActivity activity = Robolectric.buildActivity(MagazineCoverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The same launch as cover, for the catalog screen.
     */
    private static MagazineCatalogActivity catalog(Magazine magazine) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineCatalogActivity.class).putExtra("magazine", magazine);
        MagazineCatalogActivity activity = Robolectric.buildActivity(MagazineCatalogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView rightText(Activity activity) {
        return ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView();
    }

    /**
     * Measures with EXACTLY 1080x1920 specs and lays out at that size, so a RecyclerView creates
     * and binds holders for its visible positions.
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
