/*
 * Maps the Qrcode and Barcode2D tags to a new QRCodeControl, casting the parse context to
 * LabelSettings, which it must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 二维码创建器
 */
final class QrcodeControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Qrcode;Barcode2D";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new QRCodeControl(((LabelSettings) tagName));
    }
}
