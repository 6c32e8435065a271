/*
 * Checks the map screen that shows places passed in an intent list. It marks each place and the
 * device position, shows the distance to a tapped place, and builds a route from the device
 * position to the chosen place. The route is a web view intent, or, when the map app package is
 * installed, an intent for that app. start builds the same intent that callers of the screen send,
 * with the places under "location".
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.Location;
import com.dorvatro.view.CngToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
    }

    private static Location place(String name, double lat, double lng) {
        Location l = new Location();
        l.name = name;
        l.latitude = lat;
        l.longitude = lng;
        return l;
    }

    /** Starts the place map with these places, as its callers do. */
    private static LocationActivity start(Location... places) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putParcelableArrayListExtra("location", new ArrayList<Location>(Arrays.asList(places)));
        return Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    }

    /** 两个地点：定位后标出地点和我的位置，点选一个显示距离，标题栏右侧开始路线导航。 */
    @Test
    public void showsPlacesDistanceToChosenOneAndStartsRoute() {
        final LocationActivity activity = start(place("故宫博物院", 39.9163, 116.3972), place("天坛公园", 39.8822, 116.4066));
        // markerLocations maps each place marker to its Location, and selectedMarker starts as the
        // device position, which comes back at latitude 39.9042.
        TestSupport.waitFor(() -> activity.markerLocations.size() == 2 && activity.selectedMarker != null);
        assertEquals(39.9042, activity.selectedMarker.getPosition().latitude, 1e-6);

        TextView distance = (TextView) activity.findViewById(R.id.textview_distance);
        // The distance line stays hidden until a place marker is tapped.
        assertEquals(View.GONE, distance.getVisibility());
        Marker temple = null;
        for (Map.Entry<Marker, Location> e : activity.markerLocations.entrySet()) {
            if (e.getValue().name.equals("天坛公园")) temple = e.getKey();
        }
        // Latitude differs by 39.9042 − 39.8822 = 0.022°, about 2.45 km, and longitude by only
        // 0.0008°, so the shown distance contains 2.4.
        new LocationMarkerClickListener(activity).onMarkerClick(temple);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("2.4"));

        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView().performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route runs from the device position to the tapped place's coordinates.
        assertTrue(route.getDataString(), route.getDataString().contains("from=39.9042,116.4074(from)&to=39.8822,116.4066(to)"));
    }

    /** 两个地点时先点了我的位置再点导航：提示先选一个地点，不开始导航。 */
    @Test
    public void routeAfterTappingOwnPositionAsksForAPlace() {
        final LocationActivity activity = start(place("故宫博物院", 39.9163, 116.3972), place("天坛公园", 39.8822, 116.4066));
        TestSupport.waitFor(() -> activity.markerLocations.size() == 2 && activity.selectedMarker != null);

        // Tapping the device's own marker leaves no place chosen, so with two places routing asks
        // for one and starts nothing.
        new LocationMarkerClickListener(activity).onMarkerClick(activity.selectedMarker);
        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView().performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.str_location_prompt).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 已安装高德地图 10.x：路线在高德地图中打开，而不是网页。 */
    @Test
    public void routeOpensInstalledMapAppOfTwoDigitVersion() {
        // The installed package's major version has two digits, 10, and the screen must still
        // choose the app over the web route.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.versionName = "10.25.0";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        final LocationActivity activity = start(place("天坛公园", 39.8822, 116.4066));
        // With a single place no marker tap is needed: that place is the destination, passed to
        // the app as dname.
        TestSupport.waitFor(() -> activity.markerLocations.size() == 1 && activity.selectedMarker != null);

        ((CngToolbar) activity.findViewById(R.id.tool_bar)).getRightTextView().performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertEquals("天坛公园", route.getData().getQueryParameter("dname"));
    }
}
