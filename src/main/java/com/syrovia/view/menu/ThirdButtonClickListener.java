/*
 * Forwards a click on the third button of a ButtonsItem row to that item's onButton3Click hook.
 */
package com.syrovia.view.menu;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
	final ButtonsItem item;

	ThirdButtonClickListener(ButtonsItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.onButton3Click(view);
	}
}
