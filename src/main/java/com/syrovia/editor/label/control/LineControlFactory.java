/*
 * Maps the Line tag to a new LineControl, casting the parse context to LabelSettings, which it
 * must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 线条控件创建器
 */
final class LineControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Line";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new LineControl(((LabelSettings) tagName));
    }
}
