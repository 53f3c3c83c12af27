/*
 * Coalesces messages 11, 12 and 13 into one PrinterListRefresher posted after 100 ms. Further ones
 * are dropped until the refresher clears refreshPending; other codes are ignored.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

class PrinterListHandler extends Handler {
	final PrinterListActivity activity;
	boolean refreshPending = false;
	PrinterListHandler(PrinterListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
		case 12:
		case 13:
			if ( !refreshPending ) {
				refreshPending = true;
				postDelayed(new PrinterListRefresher(this), 100);
			}
			break;
		}
	}
}
