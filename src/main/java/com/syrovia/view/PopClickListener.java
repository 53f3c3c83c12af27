/*
 * Click listener that only closes the ConfirmListPopup it was created with.
 */
package com.syrovia.view;

import android.view.View;

class PopClickListener implements View.OnClickListener
{
	final ConfirmListPopup popup;

	PopClickListener(ConfirmListPopup paramConfirmListPopup)
	{
		popup = paramConfirmListPopup;
	}

	@Override
	public void onClick(View view)
	{
		popup.pop();
	}
}
