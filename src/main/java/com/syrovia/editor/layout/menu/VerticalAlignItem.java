/*
 * Property row that shows a VerticalAlignSwitch. applyState selects the segment whose index equals
 * the ordinal of getControl()'s vertical alignment, and the switch maps a chosen index back to
 * that enum.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class VerticalAlignItem extends PropertyItem {

	public VerticalAlignItem(PropertyGroup parent) {
		super(parent);
		view = new VerticalAlignSwitch(this, ResourceIds.DzLabelEditor_verAlignment_prop_name, 0, ResourceIds.DzLabelEditor_verAlignment_values);
	}

	@Override
	public void applyState(int what) {
		((SegmentItem) view).setSelectedIndex(getControl().getVerAlignment().ordinal());
	}

}
