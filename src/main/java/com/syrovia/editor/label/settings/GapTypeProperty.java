/*
 * Segment property for the label's gap type, where the segments come from the GapType string array
 * and applyState selects the segment whose index equals the found control's GapType ordinal.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.AttrIds;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.AppResources;
import com.syrovia.view.menu.SegmentItem;

	public class GapTypeProperty extends PropertyItem {
		public GapTypeProperty(PropertyGroup group) {
			super(group);
			// Starts on segment 0 until applyState runs.
			view = new GapTypeMenuItem(this, ResourceIds.dzp_label_gaptype, 0, AppResources.getStringArray(AttrIds.GapType, 1));
		}

		/**
		 * 显示属性项。
		 */
		@Override
		public void applyState(int flags) {
			((SegmentItem) view).setSelectedIndex(findControl(LabelControl.class).getGapType().ordinal());
		}
	}
