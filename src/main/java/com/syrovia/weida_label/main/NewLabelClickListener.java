/*
 * Click handler that leaves all the work to the main screen, which builds and shows the new-label
 * popup.
 */
package com.syrovia.weida_label.main;

import android.view.View;

/**
 * Shows the new-label popup.
 */
class NewLabelClickListener implements View.OnClickListener {

    final MainActivity activity;

    NewLabelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNewLabelPopup();
    }
}
