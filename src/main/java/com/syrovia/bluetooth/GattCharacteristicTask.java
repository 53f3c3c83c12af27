/*
 * Sends its GATT status to the channel as event code 3, but only while its gatt is still the
 * channel's current one. Callbacks from an older connection are dropped.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattCharacteristicTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;

	GattCharacteristicTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			gc.channel.dispatchEvent(3, status);
		}
	}
}
