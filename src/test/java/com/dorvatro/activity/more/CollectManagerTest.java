/*
 * Tests CollectManagerActivity opened with startMode 2, which shows the scan log first. Both
 * tables are emptied and then seeded with two scan log rows and one bookmark, so the counts depend
 * only on this data. Each list has one more adapter item than there are rows, and the rows begin
 * at position 1. Tapping a row opens it, and a long press followed by confirm deletes it from both
 * the database and the list.
 */
package com.dorvatro.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Scanlog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
    }

    /** The scanner's "record" button opens the scan log; both lists open a row on tap and delete it after a long press. */
    @Test
    public void scanLogAndBookmarksOpenAndDeleteByLongPress() {
        Context app = RuntimeEnvironment.getApplication();
        DBUtils.deleteAllScanLog(app);
        DBUtils.deleteAllBookmark(app);
        // The first row carries a place and coordinates, the second a link. The bookmark's 3 comes
        // back as scrollY below.
        DBUtils.addScanLog(app, new Scanlog("t1", 3, 1, "故宫博物院", "1", "", "北京 故宫博物院", "39.9163,116.3972", "", 1000L));
        DBUtils.addScanLog(app, new Scanlog("t2", 1, 1, "春季摄影大赛", "spring", "http://content-api.example/share/article/100202", "", "", "", 2000L));
        DBUtils.addBookMark(app, new BookmarkAndCollect("100102", 3, "http://content-api.example/img/1.jpg", "天坛祈年", 3000L, 0));

        CollectManagerActivity activity = Robolectric.buildActivity(CollectManagerActivity.class,
                new Intent(app, CollectManagerActivity.class).putExtra("startMode", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView scanlogs = (RecyclerView) activity.findViewById(R.id.recyclerview_scanlog);
        assertEquals(3, scanlogs.getAdapter().getItemCount());
        // Position 1 is the row with coordinates, and tapping it opens LocationActivity.
        scanlogs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.dorvatro.activity.LocationActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The long press must only ask for confirmation. After confirm nothing has been started,
        // one row remains in the table and the adapter drops to two items.
        scanlogs.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, DBUtils.getAllScanLog(app, "").size());
        assertEquals(2, scanlogs.getAdapter().getItemCount());

        // Switching to the bookmark tab binds its list, and idling lets it lay out.
        activity.findViewById(R.id.textview_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bookmarks = (RecyclerView) activity.findViewById(R.id.recyclerview_bookmark);
        bookmarks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        // The article screen gets a list of ArticleBrowseBean under "ids", whose first entry has
        // the bookmarked id and the saved scroll position.
        ArrayList<ArticleBrowseBean> ids = article.getParcelableArrayListExtra("ids");
        assertEquals("100102", ids.get(0).articleId);
        assertEquals(3, ids.get(0).scrollY);
        // Deleting the only bookmark empties the table and leaves one adapter item.
        bookmarks.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertEquals(0, DBUtils.getAlLBookmark(app).size());
        assertEquals(1, bookmarks.getAdapter().getItemCount());
    }
}
