/*
 * A click handler that opens the settings list from the main activity, passing null as its second
 * argument.
 */
package com.syrovia.weida_label.main;

import android.view.View;

/**
 * Opens the settings page.
 */
class SettingClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsListActivity.start(activity, null);
    }
}
