/*
 * Forwards reader output to the owning DataChannelBLE. Packets given to onPacket go to onPackage,
 * and command strings given to onCommand go to onMessage.
 */
package com.syrovia.bluetooth;

import com.syrovia.data.DzPackage;
import com.syrovia.data.PackageReader;

class GattCallbackProxy extends PackageReader {
	final DataChannelBLE owner;

	GattCallbackProxy(DataChannelBLE owner) {
		this.owner = owner;
	}

	@Override protected void onPacket(DzPackage pkg) {
		owner.onPackage(pkg);
	}

	@Override protected void onCommand(String cmd) {
		owner.onMessage(cmd);
	}
}
