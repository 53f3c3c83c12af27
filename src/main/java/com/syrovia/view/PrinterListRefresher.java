/*
 * Runs the refresh posted by PrinterListHandler. With no current printer, or one that is
 * connecting or disconnected, it reloads the list; otherwise it passes the current info to
 * onPrinterInfoChanged.
 */
package com.syrovia.view;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;

class PrinterListRefresher implements Runnable {
	final PrinterListHandler owner;

	PrinterListRefresher(PrinterListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DzPrinterInfo current = DzPrinterManager.getPrinterInfo();
		if ( current == null ) {
			owner.activity.reloadPrinterList();
		} else {
			switch ( DzPrinterManager.getPrinterState() ) {
			case Connecting:
			case Disconnected:
				owner.activity.reloadPrinterList();
				break;
				
			default:
				owner.activity.onPrinterInfoChanged(current);
				break;
			}
		}

		// Cleared after the refresh so the next message 11 to 13 posts a new one.
		owner.refreshPending = false;
	}
}
