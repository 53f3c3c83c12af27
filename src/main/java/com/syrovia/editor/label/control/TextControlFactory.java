package com.syrovia.editor.label.control;

import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.ParseContext;
import com.syrovia.editor.TagFactory;

final class TextControlFactory implements TagFactory {
    @Override
    public String getTagName() {
        return "Text;String";
    }

    @Override
    public Object createObject(ParseContext ctx) {
        // The parse context must be a LabelSettings, or this cast throws ClassCastException.
        return new TextControl((LabelSettings) ctx);
    }
}
