/*
 * Acts only for the current gatt. On status 0 it sets payloadSize and dispatches event 4 with
 * status 0. On any other status it dispatches event 4 with 257 and leaves payloadSize unchanged;
 * the new MTU is attached in both cases.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

class GattMtuChangedTask implements Runnable {
	final DataChannelBLE.GattCallback owner;
	final BluetoothGatt gatt;
	final int status;
	final int mtu;

	GattMtuChangedTask(DataChannelBLE.GattCallback owner, BluetoothGatt gatt, int status, int mtu) {
		this.owner = owner;
		this.gatt = gatt;
		this.status = status;
		this.mtu = mtu;
	}

	@Override public void run() {
		DataChannelBLE.GattCallback gc = owner;
		if (gc.channel.isCurrentGatt(gatt)) {
			if (status == 0) {
				// The smaller of the two MTUs minus 3. For example, mtu 247 with channel.mtu 512
				// gives 244.
				gc.channel.payloadSize = Math.min(mtu, gc.channel.mtu) - 3;
				if (DataChannelBLE.LOG2.isDebugEnabled()) {
					DataChannelBLE.LOG2.debug("MyBluetoothGattCallback mPackageMTU is changed to " + gc.channel.payloadSize);
				}

				gc.channel.dispatchEventWithData(4, 0, Integer.valueOf(mtu));
			} else {
				gc.channel.dispatchEventWithData(4, 257, Integer.valueOf(mtu));
			}
		}
	}
}
