/*
 * Runnable that reports one classic discovery result, as a GeneralProgress.Info event, to the
 * BluetoothPrinter reached through the receiver. It reports only if the printer's
 * discoveryReceiver field is still non-null when it runs.
 */
package com.syrovia.printer;

/**
 * @ClassName: ClassicNotifyTask
 */
class ClassicNotifyTask implements Runnable {

    final BluetoothDiscoveryReceiver owner;
    final PrinterInterface.PrinterAddress info;

    ClassicNotifyTask(BluetoothDiscoveryReceiver mCaller, PrinterInterface.PrinterAddress deviceInfo) {
        this.owner = mCaller;
        this.info = deviceInfo;
    }

    @Override
    public void run() {
        if (owner.owner.discoveryReceiver != null) {
            // onProgress runs before the callback is notified.
            owner.owner.onProgress(IDzPrinter.GeneralProgress.Info, info);
            owner.owner.notifyCallback(IDzPrinter.GeneralProgress.Info, info);
        }
    }
}
