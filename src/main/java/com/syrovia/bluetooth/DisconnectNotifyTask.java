package com.syrovia.bluetooth;

import com.syrovia.printer.IDzPrinter;

class DisconnectNotifyTask implements Runnable {
	final GattCloseTask owner;

	DisconnectNotifyTask(GattCloseTask owner) {
		this.owner = owner;
	}

	/**
	 * Sets status bit 16777216 before notifying Disconnected.
	 */
	@Override public void run() {
		owner.owner.setStatusBits(16777216);
		owner.owner.notifyState(IDzPrinter.PrinterState.Disconnected);
	}
}
