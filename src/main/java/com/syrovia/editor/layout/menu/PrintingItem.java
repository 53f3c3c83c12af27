/*
 * Property row that holds a ToggleSwitch, which starts off. applyState turns it on or off to match
 * getControl().isPrinting().
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class PrintingItem extends PropertyItem {

	public PrintingItem(PropertyGroup parent) {
		super(parent);
		view = new ToggleSwitch(this, ResourceIds.DzLabelEditor_printing_prop_name, false);
	}

	@Override
	public void applyState(int what) {
		((SwitcherItem) view).setOn(getControl().isPrinting());
	}

}
