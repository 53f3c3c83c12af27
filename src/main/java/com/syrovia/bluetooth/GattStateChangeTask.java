/*
 * Processes a connection-state change for the current gatt only. On GATT_SUCCESS it dispatches
 * event 1 with the new state, and it also calls onConnected when that state is STATE_DISCONNECTED.
 * Any other status skips the event and calls onConnected directly.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

class GattStateChangeTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;
	final int newState;

	GattStateChangeTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status, int newState) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
		this.newState = newState;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				gc.channel.dispatchEvent(1, newState);
				// 连接已断开
				if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					gc.channel.onConnected();
				}
			} else {
				// 连接发生错误
				gc.channel.onConnected();
			}
		}
	}
}
