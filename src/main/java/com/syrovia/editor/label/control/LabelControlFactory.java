/*
 * Maps the LPAPI and LabelPrintAPI tags to a new LabelControl, casting the parse context to
 * LabelSettings, which it must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 标签控件创建器
 */
final class LabelControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "LPAPI;LabelPrintAPI";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new LabelControl(((LabelSettings) tagName));
    }
}
