/*
 * XML tag factory that makes a new BarcodeControl for the "Barcode;Barcode1D" tag key, casting the
 * parse context to LabelSettings, which it must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

final class BarcodeControlFactory implements XmlIo.TagFactory {

    @Override
    public String getTagName() {
        return "Barcode;Barcode1D";
    }

    @Override
    public Object create(XmlIo.ParseContext context) {
        return new BarcodeControl((LabelSettings) context);
    }

}
