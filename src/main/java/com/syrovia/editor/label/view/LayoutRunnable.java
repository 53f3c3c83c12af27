/*
 * Runs a deferred layout, clearing its pending bit first so changes made during layout can post
 * another.
 */
package com.syrovia.editor.label.view;

class LayoutRunnable implements Runnable
{
	final LabelView view;

	LayoutRunnable(LabelView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.layoutFlags &= ~LabelView.LayoutState_Layout;
		view.updateLayout();
	}
}
