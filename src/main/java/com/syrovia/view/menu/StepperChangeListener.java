/*
 * Passes stepper value changes to its StepperItem while the item still has a view: the new value
 * is stored with setValue first, then onValueChanged gets the old and new values.
 */
package com.syrovia.view.menu;

import android.view.View;

import com.syrovia.view.ios.IOSStyleView;

class StepperChangeListener implements IOSStyleView.OnChangeListener {

	final StepperItem item;

	StepperChangeListener(StepperItem item) {
		this.item = item;
	}

	@Override
	public void onSegmentChanged(View v, int oldValue, int newValue, IOSStyleView.OnChangeType type) {
		if (item.getView() != null) {
			item.setValue(newValue);
			item.onValueChanged(v, oldValue, newValue, type);
		}
	}
}
