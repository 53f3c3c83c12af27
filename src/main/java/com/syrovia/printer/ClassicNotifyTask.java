package com.syrovia.printer;

/**
 * @ClassName: ClassicNotifyTask
 */
class ClassicNotifyTask implements Runnable {

    final BluetoothDiscoveryReceiver owner;
    final PrinterDiscovery.DiscoveredDevice info;

    ClassicNotifyTask(BluetoothDiscoveryReceiver mCaller, PrinterDiscovery.DiscoveredDevice deviceInfo) {
        this.owner = mCaller;
        this.info = deviceInfo;
    }

    @Override
    public void run() {
        // Checked again at run time because the receiver may have been cleared after this task was
        // posted.
        if (owner.owner.discoveryReceiver != null) {
            // handleProgress runs before the callback is notified.
            owner.owner.handleProgress(IDzPrinter.GeneralProgress.Info, info);
            owner.owner.notifyCallback(IDzPrinter.GeneralProgress.Info, info);
        }
    }
}
