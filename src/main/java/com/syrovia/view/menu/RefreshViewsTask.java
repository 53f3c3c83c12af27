package com.syrovia.view.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one batch of view refreshes on the UI thread for every item queued in
 * MenuItem.sNeedRefreshViews.
 */
class RefreshViewsTask implements Runnable {

	final MenuItem _item;

	RefreshViewsTask(MenuItem item) {
		_item = item;
	}

	@Override
	public void run() {
		// The queue is copied and cleared under the lock, and the refreshing happens outside it. A
		// refreshView() call made while refreshing then starts a new batch instead of changing the
		// map being iterated.
		List<MenuItem> itemsToRefresh = new ArrayList<MenuItem>();
		synchronized (MenuItem.sNeedRefreshViews) {
			itemsToRefresh.addAll(MenuItem.sNeedRefreshViews.keySet());
			MenuItem.sNeedRefreshViews.clear();
		}
		for (MenuItem item : itemsToRefresh) {
			// An item whose view has detached since it was queued gets a null view, and
			// refreshView(null) does nothing.
			item.refreshView(item.getView());
		}
	}
}
