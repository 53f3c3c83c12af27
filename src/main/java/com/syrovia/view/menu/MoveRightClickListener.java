/*
 * Handles a tap on the right arrow of a MoveValueItem by reporting the current coordinates and the
 * same point with X raised by one, as a UIClick change.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.widget.ImageView;

import com.syrovia.view.ios.IOSStyleView;

class MoveRightClickListener implements View.OnClickListener {
	final MoveValueItem owner;
	final ImageView imageView;

	MoveRightClickListener(MoveValueItem move, ImageView iv) {
		owner = move;
		imageView = iv;
	}

	@Override
	public void onClick(View view) {
		owner.onValueChanged(imageView, owner.valueX, owner.valueY, owner.valueX + 1, owner.valueY, IOSStyleView.OnChangeType.UIClick);
	}
}
