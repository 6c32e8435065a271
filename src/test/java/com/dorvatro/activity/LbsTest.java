/*
 * Exercises the nearby-places screen against the test server with a registered accelerometer. The
 * tests cover the first location fix and the places it loads, the search radius stepped by shake
 * events, a shake that arrives before any fix, and the scenic page opened from the list. locate
 * builds the screen and polls until the location, the place list and the loading dialog have all
 * settled. Tests that use it therefore start from a finished first search.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.LBSData;
import com.dorvatro.view.CngToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LbsTest {

    /**
     * Registered in setUp so the screen finds an accelerometer, and shake events can be sent to
     * its listeners through this same sensor.
     */
    private Sensor accelerometer;

    @Before
    public void setUp() {
        TestSupport.useServer();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(accelerometer);
    }

    private static LBSActivity locate() {
        final LBSActivity activity = Robolectric.buildActivity(LBSActivity.class).setup().get();
        // Polling on all four conditions keeps a test from reading the screen while the first
        // search is still in progress.
        TestSupport.waitFor(() -> activity.lbsData != null && activity.scenicList != null && activity.locateDone
                && !activity.loadingDialog.isShowing());
        return activity;
    }

    /** 定位后显示地址，请求5公里内的地点；切到列表按距离由近到远，点行进入文章或景点。 */
    @Test
    public void locatesAndListsNearestFirst() {
        LBSActivity activity = locate();
        TextView desc = (TextView) activity.findViewById(R.id.textview_desc);
        assertEquals("当前位置：北京市东城区（5公里内）", desc.getText().toString());
        // Seven places lie within the default 5 km.
        assertEquals(7, activity.lbsData.coordinates.size());

        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightButton().performClick();
        // Switching to the list adds its fragment, which is looked up by this fixed tag.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("2131623951") != null);
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("2131623951").getView();
        // A tall 480×4000 layout binds every row at once, so each adapter position has a view
        // holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textview_name)).getText().toString());
        }
        // 杂志文章取最近的坐标（天安门广场、天坛、北海、南锣鼓巷），景点只加不重复的（颐和园、八达岭）
        assertEquals(Arrays.asList("故宫的春天", "天坛祈年", "北海与景山", "胡同里的艺术", "颐和园", "八达岭长城"), rows);

        // Rows 0 to 3 are articles and open the article screen. Rows 4 and 5 are scenic spots and
        // open the scenic screen, with the spot itself as the "article" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent scenic = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicActivity.class.getName(), scenic.getComponent().getClassName());
        assertEquals("颐和园", ((LBSData.LBSCoordinates.Article) scenic.getSerializableExtra("article")).coordinate);
    }

    /** 摇一摇：半径 5→10→15→20→5，每次重新请求，20公里时包含颐和园。 */
    @Test
    public void shakingStepsTheRadius() {
        final LBSActivity activity = locate();
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        TextView desc = (TextView) activity.findViewById(R.id.textview_desc);
        // The radius starts at 5, so four shakes step it to 10, 15, 20 and back to 5. places holds
        // the expected count at each step, and only 20 km reaches 8.
        int[] radius = {10, 15, 20, 5};
        int[] places = {7, 7, 8, 7};
        for (int i = 0; i < radius.length; i++) {
            // The wait compares lbsData by reference, so each search must replace the object
            // rather than update it in place.
            final LBSData before = activity.lbsData;
            // A reading far above gravity on the y axis, which the screen's listener counts as a
            // shake.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 18f, 9.8f}).build());
            TestSupport.waitFor(() -> activity.lbsData != before && !activity.lbsPresenter.isUploading());
            assertEquals(radius[i], activity.searchRadius);
            assertTrue(desc.getText().toString(), desc.getText().toString().contains(radius[i] + "公里"));
            assertEquals(places[i], activity.lbsData.coordinates.size());
        }
    }

    /** 第一次定位结果到达之前摇一摇：没有位置可报，不请求也不崩溃。 */
    @Test
    public void shakingBeforeTheFirstFixDoesNotCrash() {
        // Only create() runs, so no location has arrived; a shake now must not start an upload.
        LBSActivity activity = Robolectric.buildActivity(LBSActivity.class).create().get();
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 18f, 9.8f}).build());
        assertFalse(activity.lbsPresenter.isUploading());
    }

    /** 景点页：打开文章地址，进度条在加载完后隐藏，分享进入分享页，返回关闭。 */
    @Test
    public void scenicPageLoadsSharesAndCloses() {
        LBSData.LBSCoordinates.Article article = new LBSData.LBSCoordinates.Article();
        article.articleId = "100301";
        article.coordinate = "颐和园";
        article.url = "http://content-api.example/share/article/100301";
        article.shareContent = "颐和园的前世今生 · 颐和园";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicActivity.class).putExtra("article", article);
        ScenicActivity activity = Robolectric.buildActivity(ScenicActivity.class, intent).setup().get();
        // The page loads the article url and uses the place name as its title.
        assertEquals(article.url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("颐和园", activity.toolbar.getTitleView().getText().toString());

        // Once loading finishes and progress reaches 100, the progress bar must be hidden.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, ((ProgressBar) activity.findViewById(R.id.progress_scenic)).getVisibility());

        activity.toolbar.getRightButton().performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(article.url, share.getStringExtra("targetUrl"));
        assertEquals(article.shareContent, share.getStringExtra("shareContent"));

        // The toolbar's first child is the back control; tapping it finishes the screen.
        activity.toolbar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
