/*
 * Maps the Logo tag to a new LogoControl, casting the parse context to LabelSettings, which it
 * must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * Logo控件创建器
 */
final class LogoControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Logo";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new LogoControl(((LabelSettings) tagName));
    }
}
