/*
 * Switch row tied to an AntiPrintItem; each toggle sets the anti-color flag on every control that
 * the item returns.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class AntiPrintSwitch extends SwitcherItem {

	AntiPrintSwitch(AntiPrintItem item, int title, boolean on) {
		super(title, on);
		this.item = item;
	}

	private final AntiPrintItem item;

	/**
	 * Writes the new state to each control from getControls(), not only to getControl(), so all of
	 * them get the same value.
	 */
	@Override
	protected void onSwitched(View bar, boolean on, IOSStyleView.OnChangeType type) {
		for (BaseControl control : item.getControls())
			control.setAntiColor(on);
	}
}
