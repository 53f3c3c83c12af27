/*
 * Stepper row for the print number; maxNumber caps what typed input may set.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import app.res.StringIds;

import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.menu.StepperItem;

class PrintNumberMenuItem extends StepperItem {
    final PrintPopupView owner;
    final int maxNumber;

    PrintNumberMenuItem(PrintPopupView popupView, Object title, int value, int minValue, int maxValue, int maxNumber) {
        super(title, value, minValue, maxValue);
        owner = popupView;
        this.maxNumber = maxNumber;
    }

    @Override
    public void onClick(View view) {
        // The dialog opens only when the popup has no printIndexes and more than one number is
        // possible; otherwise a tap does nothing.
        if (owner.printIndexes == null && maxNumber > 1) {
            String s = AppResources.getString(Integer.valueOf(StringIds.print_printNumber));
            InputDialog.show(view.getContext(), StringIds.print_printNumber, s, new InputDialog.InputDialogParams(Integer.valueOf(StringIds.print_printNumber), "" + getValue(), s, 2), new PrintNumberInputCallback(this));
        }
    }
}
