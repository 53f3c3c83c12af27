package com.syrovia.view;

import com.syrovia.data.DzPrinterInfo;

class PrinterListSelectTask implements Runnable {
	final PrinterListActivity activity;
	final DzPrinterInfo info;
	
	PrinterListSelectTask(PrinterListActivity activity, DzPrinterInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		// The host activity is read when the task runs, not when it was posted.
		this.activity.onOk(this.activity.activity, this.info);
	}
}
