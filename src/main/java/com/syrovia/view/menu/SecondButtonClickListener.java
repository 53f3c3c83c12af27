/*
 * Forwards a click on the second button of a ButtonsItem row to that item's onButton2Click hook.
 */
package com.syrovia.view.menu;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
	final ButtonsItem item;

	SecondButtonClickListener(ButtonsItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.onButton2Click(view);
	}
}
