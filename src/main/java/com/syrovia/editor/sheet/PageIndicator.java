/*
 * Describes a control's page position and formats it as the current page over the total. Pages
 * count from 1, since hasPrevious needs current to be above 1.
 */
package com.syrovia.editor.sheet;

import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.TextControl;

public class PageIndicator {
    public final BaseControl control;
    public final int current, total, digits, kind;
    public final boolean notLabel;

    public PageIndicator(BaseControl control, int current, int total) {
        this(control, current, total, 0);
    }

    public boolean hasNext() {
        return current < total;
    }

    public boolean hasPrevious() {
        return current > 1;
    }

    @Override
    public String toString() {
        // Both numbers are padded to digits, which the constructor caps at 9. A total of 999999999
        // or more drops the " / total" part.
        String res = DzString.padLeftZero(current, digits);
        if (total < 999999999) {
            res += " / " + DzString.padLeftZero(total, digits);
        }
        return res;
    }

    public PageIndicator(BaseControl control, int current, int total, int digits) {
        this.control = control;
        this.current = current;
        this.total = total;
        this.digits = digits < 9 ? digits : 9;
        // Ranks the control by type, checked in this order: label 100, QR code 40, barcode 30,
        // text 20, and anything else 0. notLabel is true for every kind except label.
        this.kind = control instanceof LabelControl ? 100 : control instanceof QRCodeControl ? 40 : control instanceof BarcodeControl ? 30 : control instanceof TextControl ? 20 : 0;
        this.notLabel = kind < 100;
    }
}
