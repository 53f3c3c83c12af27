package com.syrovia.view.menu;

import android.view.View;

import com.syrovia.view.ios.IOSStyleView;

class SegmentChangeListener implements IOSStyleView.OnChangeListener {

	final SegmentItem item;

	SegmentChangeListener(SegmentItem item) {
		this.item = item;
	}

	@Override
	public void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
		// Acts only while the item still has a view. The index is stored before the hook runs, so
		// onSegmentChanged already sees newIndex.
		if (item.getView() != null) {
			item.setSelectedIndex(newIndex);
			item.onSegmentChanged(v, oldIndex, newIndex, type);
		}
	}
}
