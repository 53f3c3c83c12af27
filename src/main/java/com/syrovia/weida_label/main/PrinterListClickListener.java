/*
 * Click handler that sends the tap to the printer list's static opener, passing the main screen as
 * the context and null as the second argument.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.view.PrinterListActivity;

/**
 * Opens the printer list.
 */
class PrinterListClickListener implements View.OnClickListener {

    final MainActivity activity;

    PrinterListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrinterListActivity.checkPermissionsThenOpen(activity, null);
    }
}
