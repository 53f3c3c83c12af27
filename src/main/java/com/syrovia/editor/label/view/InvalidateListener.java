/*
 * Repaints the view on every change event it receives; LabelView registers it with the current
 * label's selection manager, and only in Full mode.
 */
package com.syrovia.editor.label.view;

import com.syrovia.editor.ChangeListeners.EditListChange;
import com.syrovia.editor.DzProvider;

class InvalidateListener implements EditListChange
{
	final LabelView view;

	InvalidateListener(LabelView view)
	{
		this.view = view;
	}

	@Override
	public void addListener(DzProvider.ChangeEvent change)
	{
		view.invalidate();
	}
}
