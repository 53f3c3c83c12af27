/*
 * Orders controls by vertical centre, which is y plus half the height, for DistributeButtons.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.utils.EditorLength;

import java.util.Comparator;

class VerticalCenterComparator implements Comparator<BaseControl> {

	VerticalCenterComparator(DistributeButtons parent) {
		item = parent;
	}

	private final DistributeButtons item;

	@Override
	public int compare(BaseControl o1, BaseControl o2) {
		float top1 = o1.getY() + o1.getHeight() / 2;
		float top2 = o2.getY() + o2.getHeight() / 2;
		// Centres that EditorLength.isEqual treats as equal compare as 0. Otherwise the control
		// with the smaller centre comes first.
		if (EditorLength.isEqual(top1, top2)) return 0;
		return top1 < top2 ? -1 : 1;
	}
}
