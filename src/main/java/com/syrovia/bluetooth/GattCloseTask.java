/*
 * Closes a GATT handle and then posts DisconnectNotifyTask. Because an exception from close is
 * only printed, the notification is posted either way.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattCloseTask implements Runnable {
	final DataChannelBLE owner;
	final BluetoothGatt gatt;

	GattCloseTask(DataChannelBLE owner, BluetoothGatt gatt) {
		this.owner = owner;
		this.gatt = gatt;
	}

	@Override public void run() {
		try {
			gatt.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		owner.post2(new DisconnectNotifyTask(this));
	}
}
