/*
 * Property row whose view is a HorizontalAlignButtons trio for left, centre and right alignment of
 * the controls from getControls(). applyState does nothing.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

public class HorizontalAlignButtonsItem extends PropertyItem {

	public HorizontalAlignButtonsItem(PropertyGroup parent) {
		super(parent);
		view = new HorizontalAlignButtons(this, ResourceIds.DzLabelEditor_adjustHorizontal_buttons);
	}

	@Override
	public void applyState(int what) {
	}

}
