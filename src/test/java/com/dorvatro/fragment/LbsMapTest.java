/*
 * Drives the map screen of LBSActivity under Robolectric. setUp starts the activity, finds its
 * LbsMapFragment and waits until both marker maps of the fragment are filled. The tests then open
 * info-window bubbles, chooser rows and the title menu, and check which activity is started or
 * which markers remain. coordinateMarkers maps a marker to an LBSCoordinates entry, which can hold
 * several articles. articleMarkers maps a marker to one Article. The helper coordinate finds a
 * marker in the first map by its coordinate name.
 */
package com.dorvatro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.LBSActivity;
import com.dorvatro.activity.ScenicActivity;
import com.dorvatro.bean.LBSData;
import com.dorvatro.view.CngToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LbsMapTest {

    private LBSActivity activity;
    private LbsMapFragment map;

    @Before
    public void setUp() {
        TestSupport.useServer();
        activity = Robolectric.buildActivity(LBSActivity.class).setup().get();
        // The fragment is looked up by this fixed tag string; if it is added under any other tag,
        // map stays null and the wait below dereferences it.
        map = (LbsMapFragment) activity.getSupportFragmentManager().findFragmentByTag("2131623952");
        // Markers arrive after setup returns, so setUp waits for exactly 7 coordinate markers and
        // 6 article markers; every later assertion assumes that full set.
        TestSupport.waitFor(() -> map.coordinateMarkers.size() == 7 && map.articleMarkers.size() == 6);
    }

    /**
     * Linear search of coordinateMarkers by the coordinate field; it returns null when no entry
     * has that name, and the caller's showInfoWindow then throws a NullPointerException.
     */
    private Marker coordinate(String name) {
        for (Map.Entry<Marker, LBSData.LBSCoordinates> e : map.coordinateMarkers.entrySet()) {
            if (e.getValue().coordinate.equals(name)) return e.getKey();
        }
        return null;
    }

    /** 点开标记的气泡：一篇文章直接进入，多篇弹出选择，景点进入景点页。 */
    @Test
    public void bubblesOpenArticleChooserOrScenicPage() {
        ViewGroup mapView = (ViewGroup) map.getView();
        coordinate("天坛公园").showInfoWindow();
        // The bubble that was just shown is taken as the map view's last child, so it must be
        // added after every other child of that view.
        View bubble = mapView.getChildAt(mapView.getChildCount() - 1);
        // A place with a single article shows that article's title in the bubble, and a click
        // starts ArticleActivity directly.
        assertEquals("天坛祈年", ((TextView) bubble.findViewById(R.id.textview_info)).getText().toString());
        bubble.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());

        coordinate("什刹海").showInfoWindow();
        bubble = mapView.getChildAt(mapView.getChildCount() - 1);
        // A place with two articles shows a count instead, and a click opens a chooser popup
        // rather than starting an activity.
        assertEquals("2篇文章", ((TextView) bubble.findViewById(R.id.textview_info)).getText().toString());
        bubble.performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        ListView rows = (ListView) chooser.getContentView();
        assertEquals(2, rows.getAdapter().getCount());
        // Builds the view of row 1, the second article, and clicks it; this checks that a row
        // other than the first also opens the article.
        rows.getAdapter().getView(1, null, rows).performClick();
        article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());

        // Scenic spots sit in articleMarkers, not in coordinateMarkers, so they need their own
        // loop; if several entries match, the last one wins.
        Marker scenic = null;
        for (Map.Entry<Marker, LBSData.LBSCoordinates.Article> e : map.articleMarkers.entrySet()) {
            if (e.getValue().coordinate.equals("颐和园")) scenic = e.getKey();
        }
        scenic.showInfoWindow();
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenicActivity.class.getName(), page.getComponent().getClassName());
        // The started ScenicActivity receives the Article itself as a Serializable extra named
        // article.
        assertEquals("颐和园", ((LBSData.LBSCoordinates.Article) page.getSerializableExtra("article")).coordinate);
    }

    /** 再次点开同一标记的气泡，选择框仍列出它的全部文章。 */
    @Test
    public void chooserListsArticlesAgainOnSecondTap() {
        ViewGroup mapView = (ViewGroup) map.getView();
        // Two rounds on the same marker: the second chooser must again hold both articles. Each
        // chooser is dismissed before the next tap.
        for (int tap = 0; tap < 2; tap++) {
            coordinate("什刹海").showInfoWindow();
            mapView.getChildAt(mapView.getChildCount() - 1).performClick();
            PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(2, ((ListView) chooser.getContentView()).getAdapter().getCount());
            chooser.dismiss();
        }
    }

    /** 标题菜单列出地区，选一个地区后地图只显示该地区的景点。 */
    @Test
    public void titleMenuShowsAnAreasSpots() {
        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getTitleView().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        final ListView areas = (ListView) menu.getContentView();
        // The area list may get its adapter after the popup is already showing, so the test waits
        // for it before reading the names.
        TestSupport.waitFor(() -> areas.getAdapter() != null);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            names.add(areas.getAdapter().getItem(i).toString());
        }
        // The first entry is the current location, followed by the three areas.
        assertEquals("[当前位置, 北京, 上海, 杭州]", names.toString());

        // Position 2 is 上海 in the list above. Choosing it closes the menu and reloads the markers,
        // leaving no coordinate markers and one article marker, 外滩.
        areas.performItemClick(null, 2, 2);
        assertFalse(menu.isShowing());
        TestSupport.waitFor(() -> map.articleMarkers.size() == 1);
        assertEquals(0, map.coordinateMarkers.size());
        assertEquals("外滩", map.articleMarkers.values().iterator().next().coordinate);
    }
}
