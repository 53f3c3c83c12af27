/*
 * BLE scan callback bound to a BluetoothPrinter. Each scan result is logged at debug level and
 * turned into a PrinterAddress by the owner; a non-null result is posted through the owner as a
 * NotifyInfoTask.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.syrovia.bluetooth.BluetoothUtils;

/**
 * @ClassName: BleScanCallback
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    final BluetoothPrinter owner;

    BleScanCallback(BluetoothPrinter mCaller) {
        owner = mCaller;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The field is checked again when the posted NotifyInfoTask runs, because it can be
        // cleared in between.
        if (owner.leScanCallback == null)
            return;

        if (BluetoothPrinter.Log.isDebugEnabled() && device != null)
            BluetoothPrinter.Log.debug(String.format("BLE discovery: %s, %s, %s", device.getName(), device.getAddress(),
                    BluetoothUtils.getDeviceAddressType(device)));

        final PrinterInterface.PrinterAddress info = owner.createDiscoveryResult(device, rssi);
        if (info != null)
            owner.postRunnable(new NotifyInfoTask(this, info));
    }
}
