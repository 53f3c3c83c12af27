/*
 * Property row whose view is a CenterButtons pair, which centres each control in its parent's
 * bounds when a button is pressed.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

public class AdjustPositionItem extends PropertyItem {

	public AdjustPositionItem(PropertyGroup parent) {
		super(parent);
		view = new CenterButtons(this, ResourceIds.DzLabelEditor_adjustPosition_buttons);
	}

	/**
	 * Empty because the buttons hold no state to refresh.
	 */
	@Override
	public void applyState(int what) {
	}

}
