/*
 * Forwards a click on the first button of a ButtonsItem row to that item's onButton1Click hook.
 */
package com.syrovia.view.menu;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
	final ButtonsItem item;

	FirstButtonClickListener(ButtonsItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.onButton1Click(view);
	}
}
