/*
 * Base for list screens with a segment control. Subclasses fill listView through
 * setItemsFromBuilder or setAdapterItems and drive segmentView through the segment helpers,
 * overriding the empty hooks for segment changes and title option clicks.
 */
package com.syrovia.view;

import android.view.View;
import android.widget.ListView;

import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;

public abstract class SegmentListActivity extends DzActivity.ChainedCallback {
	protected SegmentListActivity(DzActivity.Callback chainTarget) {
		super(chainTarget);
	}

	public DzGroupListActivity	groupActivity;
	protected DzListView		listView;
	protected ItemAdapter		adapter;
	protected IOSSegmentView	segmentView;

	protected void setItemsFromBuilder(ItemsBuilder itemsBuilder) {
		setAdapterItems(itemsBuilder.toAdapter());
	}

	/**
	 * The first call installs itemAdapter on listView and keeps it; later calls copy its items
	 * into the kept adapter and refresh the list. listView must be assigned before the first call.
	 */
	protected void setAdapterItems(ItemAdapter itemAdapter) {
		if ( adapter == null ) {
			ListView listView = this.listView;
			this.adapter = itemAdapter;
			listView.setAdapter(itemAdapter);
		} else {
			adapter.setItemsFromAdapter(itemAdapter);
			listView.refresh();
		}
	}

	protected void setSegments(Object segments) {
		segmentView.setSegments(segments);
	}

	protected void setSelectedSegment(int index) {
		segmentView.setSelectedIndex(index);
	}

	public int getSelectedIndex() {
		return segmentView.getSelectedIndex();
	}

	/**
	 * Changes only whether the segment at index is enabled; the selected index is left alone.
	 */
	public void selectSegment(int index, boolean enable) {
		segmentView.setSegmentEnabled(index, enable);
	}

	protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {}

	protected void onTitleOptionClick(View v) {}
	
	protected void onTitleOption2Click(View v) {}
}
