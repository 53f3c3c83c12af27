/*
 * Property row whose view is a DistributeButtons pair, which spreads the controls from
 * getControls() with equal gaps, either horizontally or vertically.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

public class AdjustSpaceItem extends PropertyItem {

	public AdjustSpaceItem(PropertyGroup parent) {
		super(parent);
		view = new DistributeButtons(this, ResourceIds.DzLabelEditor_adjustSpace_buttons);
	}

	@Override
	public void applyState(int what) {
	}

}
