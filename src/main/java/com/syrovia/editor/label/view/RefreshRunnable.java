/*
 * Runs a deferred redraw pass, clearing its pending bit before the immediate scheduleRedraw path
 * updates the ticker.
 */
package com.syrovia.editor.label.view;

class RefreshRunnable implements Runnable
{
	final LabelView view;

	RefreshRunnable(LabelView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.layoutFlags &= ~LabelView.LayoutState_Render;
		view.scheduleRedraw(false);
	}
}
