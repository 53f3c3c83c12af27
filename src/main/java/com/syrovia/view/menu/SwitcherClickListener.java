/*
 * Toggles its SwitcherItem on a click, but only while the item has a view and its enabled flag is
 * set; the flipped state is stored with setOn before onSwitched is told, with change type UIClick.
 */
package com.syrovia.view.menu;

import android.view.View;

import com.syrovia.view.ios.IOSStyleView;

class SwitcherClickListener implements View.OnClickListener {

	final SwitcherItem switcher;

	SwitcherClickListener(SwitcherItem switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onClick(View v) {
		if (switcher.getView() != null && switcher.isEnabled2()) {
			boolean is_on = !switcher.isOn();
			switcher.setOn(is_on);
			switcher.onSwitched(v, is_on, IOSStyleView.OnChangeType.UIClick);
		}
	}
}
