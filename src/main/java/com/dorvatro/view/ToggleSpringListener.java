/*
 * On each rebound spring update, maps the spring value onto the toggle button's knob position,
 * off-line width and colour, then asks the button to redraw. Value 1 gives the on end: spotMaxX,
 * width 10 and onColor; value 0 gives spotMinX, maxOffLineWidth and offColor.
 */
package com.dorvatro.view;

import android.graphics.Color;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class ToggleSpringListener extends SimpleSpringListener {

    final ToggleButton toggleButton;

    ToggleSpringListener(ToggleButton button) {
        this.toggleButton = button;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double value = spring.getCurrentValue();
        toggleButton.spotX = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, toggleButton.spotMinX, toggleButton.spotMaxX);
        toggleButton.offLineWidth = (float) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, 10, toggleButton.maxOffLineWidth);

        int startBlue = Color.blue(toggleButton.onColor);
        int startRed = Color.red(toggleButton.onColor);
        int startGreen = Color.green(toggleButton.onColor);

        int endBlue = Color.blue(toggleButton.offColor);
        int endRed = Color.red(toggleButton.offColor);
        int endGreen = Color.green(toggleButton.offColor);

        // Each channel runs linearly from on to off as value falls, e.g. red 0 to 200 at value
        // 0.75 gives 50; a spring overshooting 0..1 extrapolates, hence the clamps below.
        int finalBlue = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startBlue, endBlue);
        int finalRed = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startRed, endRed);
        int finalGreen = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, startGreen, endGreen);

        finalBlue = toggleButton.clamp(finalBlue, 0, 255);
        finalRed = toggleButton.clamp(finalRed, 0, 255);
        finalGreen = toggleButton.clamp(finalGreen, 0, 255);

        toggleButton.currentColor = Color.rgb(finalRed, finalGreen, finalBlue);

        // postInvalidate requests the redraw without needing the UI thread.
        toggleButton.postInvalidate();
    }
}
