/*
 * Robolectric test of MainActivity's bottom bar: it starts on TAB_HOME with the home item
 * selected, a click on menu_picture switches to and selects TAB_PICTURE, and a launch intent with
 * "skiptomore" set to true opens directly on TAB_MORE.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomBarSwitchesTabsAndSkiptomoreOpensMore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity.TAB_HOME, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.menu_home).isSelected());

        activity.findViewById(R.id.menu_picture).performClick();
        assertEquals(MainActivity.TAB_PICTURE, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.menu_picture).isSelected());

        // A second activity is built because the extra only reaches the screen through its launch
        // intent.
        Intent intent = new Intent().putExtra("skiptomore", true);
        MainActivity more = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_MORE, more.getCurrentTab());
    }
}
