/*
 * Property row whose view is an ExpandToLabelButtons, which stretches the controls from
 * getControls() to the label's bounds. applyState has nothing to refresh.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

public class ExpandToLabelItem extends PropertyItem {

	public ExpandToLabelItem(PropertyGroup parent) {
		super(parent);
		view = new ExpandToLabelButtons(this, ResourceIds.DzLabelEditor_expandToLabel_buttons);
	}

	@Override
	public void applyState(int what) {
	}

}
