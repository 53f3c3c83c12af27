/*
 * Maps the Rectangle, Rect, Circle and Ellipse tags to the same RectangleControl, casting the
 * parse context to LabelSettings.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 矩形创建器
 */
final class RectangleControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Rectangle;Rect;Circle;Ellipse";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new RectangleControl(((LabelSettings) tagName));
    }
}
