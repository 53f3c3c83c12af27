package com.syrovia.common;

import com.syrovia.view.MainHandler;

/**
 * A periodic timer for processing delayed tasks.
 */
final class PeriodicTask implements Runnable {
	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		DzApplication.scheduleDelayedTask(100);
		// Reposts itself every 1000 ms, so once started it never stops.
		MainHandler.getInstance().postDelayed(this, 1000);
	}
}
