/*
 * Runnable that clears DzMainActivity's quitToastShown flag; the toast may be null, in which case
 * only the flag changes.
 */
package com.syrovia.view;

import android.widget.Toast;

/**
 * 重置退出提示标记并取消提示
 */
class ToastDismisser implements Runnable {
    final DzMainActivity activity;
    final Toast toast;

    ToastDismisser(DzMainActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        activity.quitToastShown = false;
        if (toast != null) toast.cancel();
    }
}
