/*
 * Property row that shows an AntiPrintSwitch for the anti-color flag. applyState copies
 * getControl().isAntiColor() into the switch, and the switch writes each change back to every
 * control.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class AntiPrintItem extends PropertyItem {

	public AntiPrintItem(PropertyGroup parent) {
		this(parent, ResourceIds.DzLabelEditor_antiPrint_prop_name);
	}

	@Override
	public void applyState(int what) {
		((SwitcherItem) view).setOn(getControl().isAntiColor());
	}

	@Override
	protected Object getValue() {
		return ResourceIds.DzLabelEditor_antiPrint_footerHint;
	}

	/**
	 * The public constructor calls this one with the default title. The switch starts off until
	 * applyState sets it.
	 */
	protected AntiPrintItem(PropertyGroup parent, int title) {
		super(parent);
		view = new AntiPrintSwitch(this, title, false);
	}

}
