/*
 * Forwards its status to the channel as event 2 when its gatt is still current. Results that
 * arrive for an older gatt are ignored.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattServicesTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;

	GattServicesTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			gc.channel.dispatchEvent(2, status);
		}
	}
}
