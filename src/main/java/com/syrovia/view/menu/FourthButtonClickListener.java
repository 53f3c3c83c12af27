/*
 * Forwards a click on the fourth button of a ButtonsItem row to that item's onButton4Click hook.
 */
package com.syrovia.view.menu;

import android.view.View;

class FourthButtonClickListener implements View.OnClickListener {
	final ButtonsItem item;

	FourthButtonClickListener(ButtonsItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.onButton4Click(view);
	}
}
