/*
 * Reports an RSSI reading from the current gatt as event 5, carrying the callback's status and the
 * RSSI boxed as an Integer. Readings from a replaced gatt are discarded.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattRssiTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;
	final int rssi;

	GattRssiTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status, int rssi) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
		this.rssi = rssi;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			gc.channel.dispatchEventWithData(5, status, Integer.valueOf(rssi));
		}
	}
}
