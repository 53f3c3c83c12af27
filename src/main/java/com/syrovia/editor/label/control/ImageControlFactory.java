/*
 * Maps the Image and Photo tags to a new ImageControl, casting the parse context to LabelSettings,
 * which it must be.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

/**
 * 图片控件创建器
 */
final class ImageControlFactory implements XmlIo.TagFactory {
    @Override
    public String getTagName() {
        return "Image;Photo";
    }

    @Override
    public Object create(XmlIo.ParseContext tagName) {
        return new ImageControl(((LabelSettings) tagName));
    }
}
