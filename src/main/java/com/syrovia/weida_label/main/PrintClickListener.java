/*
 * Click handler whose only step is asking the main screen to print the open label.
 */
package com.syrovia.weida_label.main;

import android.view.View;

/**
 * Prints the open label.
 */
class PrintClickListener implements View.OnClickListener {

    final MainActivity activity;

    PrintClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.printLabel();
    }
}
