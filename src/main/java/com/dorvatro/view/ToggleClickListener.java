/*
 * Forwards every click on the view it is attached to to toggleButton.toggle(), whichever view was
 * clicked.
 */
package com.dorvatro.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final ToggleButton toggleButton;

    ToggleClickListener(ToggleButton button) {
        this.toggleButton = button;
    }

    @Override
    public void onClick(View v) {
        toggleButton.toggle();
    }

}
