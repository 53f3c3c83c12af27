/*
 * Finishes ConnectGattTask. A null handle marks the channel disconnected at once. A real handle is
 * stored with its device under the channel's lock, with payloadSize reset to 20 until an MTU
 * change replaces it.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.printer.IDzPrinter;

class GattConnectedTask implements Runnable {
	final ConnectGattTask owner;
	final BluetoothGatt gatt;

	GattConnectedTask(ConnectGattTask owner, BluetoothGatt gatt) {
		this.owner = owner;
		this.gatt = gatt;
	}

	@Override public void run() {
		if (gatt == null) {
			owner.owner.requestState(16777216);
			owner.owner.onStateChanged(IDzPrinter.PrinterState.Disconnected);
		} else synchronized (owner.owner) {
			owner.owner.device = owner.device;
			owner.owner.gatt = gatt;
			owner.owner.payloadSize = 20;
		}
	}
}
