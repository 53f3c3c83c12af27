/*
 * Hands bytes received on the current gatt to the channel as event 258 with status 0. Data from a
 * gatt that is no longer current is dropped.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattNotifyDataTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final byte[] data;

	GattNotifyDataTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, byte[] data) {
		this.owner = owner;
		this.gatt = gatt;
		this.data = data;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			gc.channel.dispatchEventWithData(258, 0, data);
		}
	}
}
