package com.syrovia.weida_label.main;

import android.view.View;

/**
 * A tap on the label name loads the most recently opened label again.
 */
class MainRetryClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshLabelView();
    }
}
