/*
 * Stepper row for the number of print copies. Tapping it opens an input dialog titled with the
 * copies string and prefilled with the current value, and PrintCopiesInputCallback checks and
 * applies what is confirmed.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import app.res.StringIds;

import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.menu.StepperItem;

class PrintCopiesMenuItem extends StepperItem {
    final PrintPopupView owner;

    PrintCopiesMenuItem(PrintPopupView popupView, Object title, int value, int minValue, int maxValue) {
        super(title, value, minValue, maxValue);
        owner = popupView;
    }

    @Override
    public void onClick(View view) {
        String s = AppResources.getString(Integer.valueOf(StringIds.print_printCopies));
        InputDialog.show(view.getContext(), StringIds.print_printCopies, s, new InputDialog.InputDialogParams(Integer.valueOf(StringIds.print_printCopies), "" + getValue(), s, 2), new PrintCopiesInputCallback(this));
    }
}
