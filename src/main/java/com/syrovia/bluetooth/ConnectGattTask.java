/*
 * Opens a direct GATT connection (autoConnect false) with a new GattCallback of the owning
 * channel. It then posts GattConnectedTask with the returned handle, which may be null.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

class ConnectGattTask implements Runnable {
	final DataChannelBLE owner;
	final BluetoothDevice device;

	ConnectGattTask(DataChannelBLE owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override public void run() {
		BluetoothGatt gatt = device.connectGatt(owner.context, false, owner.new GattCallback());
		owner.post2(new GattConnectedTask(this, gatt));
	}
}
