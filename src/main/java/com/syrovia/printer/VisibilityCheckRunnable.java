/*
 * When run, requests main state machine state 537001984 whenever DzApplication reports the app as
 * anything other than Visible; while it is visible, nothing happens.
 */
package com.syrovia.printer;

import com.syrovia.common.DzApplication;

class VisibilityCheckRunnable implements Runnable {
    final BluetoothPrinter printer;

    VisibilityCheckRunnable(BluetoothPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        // 应用不可见时请求状态切换
        if (DzApplication.getVisibility() != DzApplication.Visibility.Visible) {
            printer.mainFsm.requestState(537001984);
        }
    }
}
