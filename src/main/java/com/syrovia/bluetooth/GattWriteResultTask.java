/*
 * Dispatches its status as event 257 on the channel, provided the gatt is still the one the
 * channel holds. Results from an earlier gatt are dropped.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattWriteResultTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;

	GattWriteResultTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			gc.channel.dispatchEvent(257, status);
		}
	}
}
