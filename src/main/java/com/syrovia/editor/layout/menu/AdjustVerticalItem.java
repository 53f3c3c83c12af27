/*
 * Property row whose view is a VerticalAlignButtons trio, which aligns the controls from
 * getControls() to a shared top, middle or bottom.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

public class AdjustVerticalItem extends PropertyItem {

	public AdjustVerticalItem(PropertyGroup parent) {
		super(parent);
		view = new VerticalAlignButtons(this, ResourceIds.DzLabelEditor_adjustVertical_buttons);
	}

	@Override
	public void applyState(int what) {
	}

}
