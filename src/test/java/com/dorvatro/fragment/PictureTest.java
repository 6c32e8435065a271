/*
 * Tests the picture wall tab of MainActivity. The helper wall opens the tab and waits for the
 * first page. The helper list measures and lays out the RecyclerView at 480 by 800, so that view
 * holders exist and a scroll to the end can start the next page. One test pages to the end and
 * then checks that a restart with a changed proxy port still shows the saved first page. The other
 * checks the intent that a tapped picture starts.
 */
package com.dorvatro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.MainActivity;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
    }

    @Test
    public void wallLoadsTwoColumnsPagesOnAtTheEndAndKeepsPageOne() throws Exception {
        PictureFragment wall = wall();
        RecyclerView list = list(wall);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(20, wall.adapter.getItems().size());
        // After the first load, the saved cache text records page 1 as the current page.
        assertTrue(SharedPreferencesUtil.getInstance().getDayPicCache().contains("\"current\":1"));

        // 滚到底：加载第 2 页（共 25 张）
        list.scrollToPosition(wall.adapter.getItemCount() - 1);
        // Laying out again after the scroll binds the last rows, which starts the load of page 2;
        // its 5 pictures plus the first 20 make 25.
        list(wall);
        TestSupport.waitFor(() -> wall.adapter.getItems().size() == 25);
        assertEquals(2, wall.getCurrentPage());
        // 再到底：第 3 页为空，不再显示加载尾部
        list.scrollToPosition(wall.adapter.getItemCount() - 1);
        list(wall);
        // Page 3 brings nothing, so the adapter drops its loading footer; after one more layout
        // the count is just the 25 pictures.
        TestSupport.waitFor(() -> !wall.adapter.hasFooter());
        list(wall);
        assertEquals(25, list.getAdapter().getItemCount());

        // 下次启动时服务器不可用：显示保存的第 1 页
        try (ServerSocket closed = new ServerSocket(0)) {
            // The http.proxyPort property is set to the port of a socket that the try block has
            // already closed, so nothing listens there.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Pooled connections are evicted so that the next requests open new connections with the
        // changed setting.
        ConnectionPool.getDefault().evictAll();
        // A fresh MainActivity must then show the saved page 1, still 20 pictures.
        assertEquals(20, wall().adapter.getItems().size());
    }

    @Test
    public void tapOpensDetailsAtThatPicture() {
        PictureFragment wall = wall();
        // Position 3 is the fourth picture of page 1. The intent carries that position, page 1 and
        // all 20 images of the page, and image 3 has id 2004.
        list(wall).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent details = shadowOf(wall.getActivity()).getNextStartedActivity();
        assertEquals("com.dorvatro.activity.PictureDetailsActivity", details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("position", -1));
        assertEquals(1, details.getIntExtra("page", -1));
        ArrayList<PicData.ImageList> images = details.getParcelableArrayListExtra("images");
        assertEquals(20, images.size());
        assertEquals("2004", images.get(3).id);
    }

    private static PictureFragment wall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_picture).performClick();
        // Idling the main looper runs the fragment transaction started by the menu click, so tab2
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        PictureFragment wall = (PictureFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // The first load counts as done when the adapter has items and the loading dialog is
        // hidden.
        TestSupport.waitFor(() -> wall.adapter != null && wall.adapter.getItems().size() > 0 && !wall.loadingDialog.isShowing());
        return wall;
    }

    private static RecyclerView list(PictureFragment wall) {
        RecyclerView list = (RecyclerView) wall.getView().findViewById(R.id.recyclerview_pic);
        // Exact 480 by 800 specs make each layout pass repeatable; the helper is called again
        // after every scroll so that newly visible positions are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
