/*
 * Orders controls by horizontal centre, which is x plus half the width, for DistributeButtons.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.utils.EditorLength;

import java.util.Comparator;

class HorizontalCenterComparator implements Comparator<BaseControl> {

	HorizontalCenterComparator(DistributeButtons parent) {
		item = parent;
	}

	private final DistributeButtons item;

	@Override
	public int compare(BaseControl o1, BaseControl o2) {
		float left1 = o1.getX() + o1.getWidth() / 2;
		float left2 = o2.getX() + o2.getWidth() / 2;
		// Centres that EditorLength.isEqual treats as equal compare as 0. Otherwise the control
		// with the smaller centre comes first.
		if (EditorLength.isEqual(left1, left2)) return 0;
		return left1 < left2 ? -1 : 1;
	}
}
