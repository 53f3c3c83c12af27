/*
 * Click handler that hands the tap straight to the main screen's template list opener, with no
 * checks of its own.
 */
package com.syrovia.weida_label.main;

import android.view.View;

/**
 * Opens the template list.
 */
class LabelsClickListener implements View.OnClickListener {

    final MainActivity activity;

    LabelsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTemplates();
    }
}
