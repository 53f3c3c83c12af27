/*
 * Closes the splash dialog if it is still open, then finishes the splash activity.
 */
package com.syrovia.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 点击后关闭对话框并结束页面
 *
 */
class DismissFinishClickListener implements  View.OnClickListener {

    final  DzSplashActivity activity;
    final   AlertDialog dialog ;
    DismissFinishClickListener(DzSplashActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // The isShowing check skips dismissing a dialog that is already closed. The activity
        // finishes either way.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
