/*
 * Runnable that reports one BLE scan result, as a GeneralProgress.Info event, to the
 * BluetoothPrinter behind the scan callback. It is skipped if the printer's leScanCallback field
 * has been cleared by the time it runs.
 */
package com.syrovia.printer;

/**
 * @ClassName: NotifyInfoTask
 */
class NotifyInfoTask implements Runnable {

    final BleScanCallback owner;
    final PrinterInterface.PrinterAddress info;

    NotifyInfoTask(BleScanCallback mCaller, PrinterInterface.PrinterAddress deviceInfo) {
        this.owner = mCaller;
        this.info = deviceInfo;
    }

    @Override
    public void run() {
        if (owner.owner.leScanCallback != null) {
            // onProgress runs before the callback is notified.
            owner.owner.onProgress(IDzPrinter.GeneralProgress.Info, info);
            owner.owner.notifyCallback(IDzPrinter.GeneralProgress.Info, info);
        }
    }
}
