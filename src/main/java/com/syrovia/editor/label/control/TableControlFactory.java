/*
 * Maps the Table tag to a new TableControl, casting the parse context to LabelSettings, which it
 * must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 表格创建器
 */
final class TableControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Table";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new TableControl(((LabelSettings) tagName));
    }
}
