/*
 * Runnable that applies a PIN string to the given Bluetooth device through BluetoothUtils. The
 * string comes from the name of the owner's pending connection, read when the task runs rather
 * than when it is built.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothDevice;

import com.syrovia.bluetooth.BluetoothUtils;

/**
 * @ClassName: ConnectDeviceTask
 */
class ConnectDeviceTask implements Runnable {

    final BluetoothPrinter owner;
    final BluetoothDevice device;

    ConnectDeviceTask(BluetoothPrinter mCaller, BluetoothDevice aDevice) {
        this.owner = mCaller;
        this.device = aDevice;
    }

    @Override
    public void run() {
        BluetoothUtils.setPinString(device, owner.pendingConnect.name);
    }
}
