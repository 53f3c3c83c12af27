/*
 * Runnable that starts a search with false on the printer list, but only if searchMode is 0 when
 * it runs.
 */
package com.syrovia.view;

class PrinterListDelayedRefresh implements Runnable {
	final PrinterListActivity activity;
	
	PrinterListDelayedRefresh(PrinterListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if ( this.activity.searchMode == 0 ) {
			this.activity.startSearch(false);
		}
	}
}
