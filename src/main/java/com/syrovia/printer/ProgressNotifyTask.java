/*
 * Runnable that passes 16777216, 1 and GeneralProgress.Success to the owner's bondFsm.transition.
 */
package com.syrovia.printer;

/**
 * @ClassName: ProgressNotifyTask
 */
class ProgressNotifyTask implements Runnable {

    final BluetoothPrinter owner;

    ProgressNotifyTask(BluetoothPrinter mCaller) {
        this.owner = mCaller;
    }

    @Override
    public void run() {
        owner.bondFsm.transition(16777216, 1, IDzPrinter.GeneralProgress.Success);
    }
}
