/*
 * Broadcast receiver that handles classic Bluetooth discovery for a BluetoothPrinter. For
 * found-device and name-change broadcasts, it reads the device and its signal strength, asks the
 * owner to build a PrinterAddress, and posts a ClassicNotifyTask for any non-null result.
 * Broadcasts are ignored while the owner's discoveryReceiver field is null, and the task checks
 * that field again before notifying.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrovia.bluetooth.BluetoothUtils;

/**
 * @ClassName: BluetoothDiscoveryReceiver
 */
class BluetoothDiscoveryReceiver extends BroadcastReceiver {

    final BluetoothPrinter owner;

    BluetoothDiscoveryReceiver(BluetoothPrinter caller) {
        super();
        owner = caller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.discoveryReceiver != null) {
            final String action = intent.getAction();
            // Action names are compared ignoring case, and any other action is ignored.
            if (BluetoothDevice.ACTION_FOUND.equalsIgnoreCase(action)
                    || BluetoothDevice.ACTION_NAME_CHANGED.equalsIgnoreCase(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothPrinter.Log.isDebugEnabled() && device != null)
                    BluetoothPrinter.Log.debug(String.format("SPP discovery: %s, %s, %s", device.getName(), device.getAddress(),
                            BluetoothUtils.getDeviceAddressType(device)));

                Integer rssi = BluetoothPrinter.getRssi(intent);
                final PrinterInterface.PrinterAddress info = owner.createDiscoveryResult(device, rssi);
                if (info != null)
                    owner.postRunnable(new ClassicNotifyTask(this, info));

            }
        }
    }
}
