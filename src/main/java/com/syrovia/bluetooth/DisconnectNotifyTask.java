/*
 * Posted by GattCloseTask once close has run. It reaches the channel through that task's owner and
 * updates the channel's state there.
 */
package com.syrovia.bluetooth;

import com.syrovia.printer.IDzPrinter;

class DisconnectNotifyTask implements Runnable {
	final GattCloseTask owner;

	DisconnectNotifyTask(GattCloseTask owner) {
		this.owner = owner;
	}

	/**
	 * Requests the disconnected state 16777216 before notifying Disconnected.
	 */
	@Override public void run() {
		owner.owner.requestState(16777216);
		owner.owner.onStateChanged(IDzPrinter.PrinterState.Disconnected);
	}
}
