package com.syrovia.printer;

/**
 * @ClassName: ScanStartTask
 */
class ScanStartTask implements Runnable {

    final BluetoothPrinter owner;

    ScanStartTask(BluetoothPrinter mCaller) {
        this.owner = mCaller;
    }

    @Override
    public void run() {
        // The task's whole work is owner.setScanFlagsRaw(true), which releases the wake lock now.
        owner.setScanFlagsRaw(true);
    }
}
