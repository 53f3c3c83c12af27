/*
 * Maps the semicolon-joined tag names from getTagName to new TextControl objects, casting the
 * parse context to LabelSettings, which it must therefore be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.XmlIo.ParseContext;
import com.syrovia.editor.XmlIo.TagFactory;

final class TextControlFactory implements TagFactory {
    @Override
    public String getTagName() {
        return "Text;String";
    }

    @Override
    public Object create(ParseContext ctx) {
        return new TextControl((LabelSettings) ctx);
    }
}
