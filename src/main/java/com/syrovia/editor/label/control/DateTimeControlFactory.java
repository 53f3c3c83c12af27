/*
 * XML tag factory that makes a new DateControl for the "Time;Date" tag key, casting the parse
 * context to LabelSettings, which it must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

final class DateTimeControlFactory implements XmlIo.TagFactory {

    @Override
    public String getTagName() {
        return "Time;Date";
    }

    @Override
    public Object create(XmlIo.ParseContext context) {
        return new DateControl((LabelSettings) context);
    }

}
