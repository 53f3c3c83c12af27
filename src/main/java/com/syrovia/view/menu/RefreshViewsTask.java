package com.syrovia.view.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one batch of view refreshes on the UI thread for every item queued in
 * MenuItem2.sNeedRefreshViews.
 */
class RefreshViewsTask implements Runnable {

	final MenuItem2 _item;

	RefreshViewsTask(MenuItem2 item) {
		_item = item;
	}

	@Override
	public void run() {
		// The queue is copied and cleared under the lock, and the refreshing happens outside it. A
		// refreshView() call made while refreshing then starts a new batch instead of changing the
		// map being iterated.
		List<MenuItem2> itemsToRefresh = new ArrayList<MenuItem2>();
		synchronized (MenuItem2.sNeedRefreshViews) {
			itemsToRefresh.addAll(MenuItem2.sNeedRefreshViews.keySet());
			MenuItem2.sNeedRefreshViews.clear();
		}
		for (MenuItem2 item : itemsToRefresh) {
			// An item whose view has detached since it was queued gets a null view, and
			// refreshView(null) does nothing.
			item.refreshView(item.getView());
		}
	}
}
