/*
 * Click listener that forwards each tap to the stepper it was built with, calling decrement tagged
 * as a UIPrev change.
 */
package com.syrovia.view.ios;

import android.view.View;

class StepperPrevClickListener implements View.OnClickListener {

	final IOSStepperView stepper;

	StepperPrevClickListener(IOSStepperView stepper) {
		this.stepper = stepper;
	}

	@Override
	public void onClick(View v) {
		stepper.decrement(IOSStyleView.OnChangeType.UIPrev);
	}
}
