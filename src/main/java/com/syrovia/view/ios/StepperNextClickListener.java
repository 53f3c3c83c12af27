/*
 * Click listener that forwards each tap to the stepper it was built with, calling increment tagged
 * as a UINext change.
 */
package com.syrovia.view.ios;

import android.view.View;

class StepperNextClickListener implements View.OnClickListener {

	final IOSStepperView stepper;

	StepperNextClickListener(IOSStepperView stepper) {
		this.stepper = stepper;
	}

	@Override
	public void onClick(View v) {
		stepper.increment(IOSStyleView.OnChangeType.UINext);
	}
}
