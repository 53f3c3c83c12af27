/*
 * Handles a tap on the down arrow of a MoveValueItem by reporting the current coordinates and the
 * same point with Y raised by one, as a UIClick change.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.widget.ImageView;

import com.syrovia.view.ios.IOSStyleView;

class MoveDownClickListener implements View.OnClickListener {
	final MoveValueItem owner;
	final ImageView imageView;

	MoveDownClickListener(MoveValueItem move, ImageView iv) {
		owner = move;
		imageView = iv;
	}

	@Override
	public void onClick(View view) {
		owner.onValueChanged(imageView, owner.valueX, owner.valueY, owner.valueX, owner.valueY + 1, IOSStyleView.OnChangeType.UIClick);
	}
}
