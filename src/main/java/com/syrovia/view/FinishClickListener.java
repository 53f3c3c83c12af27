/*
 * A dialog button listener that finishes the splash activity on any click, ignoring which dialog
 * or button fired it.
 */
package com.syrovia.view;

import android.content.DialogInterface;

/**
 * 点击后关闭启动页
 *
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    final DzSplashActivity activity;

    FinishClickListener(DzSplashActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
