/*
 * Forwards search messages to the printer list. Code 82 passes msg.obj, cast to a PrinterAddress,
 * to onPrinterFound; 83 or 84 stop the search with false; other codes are ignored.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

import com.syrovia.printer.PrinterInterface;

class PrinterListMessageHandler extends Handler {
	final PrinterListActivity activity;

	PrinterListMessageHandler(PrinterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 82:
				this.activity.onPrinterFound((PrinterInterface.PrinterAddress) msg.obj);
				break;

			case 83:
			case 84:
				this.activity.stopSearch(false);
				break;
		}
	}
}
