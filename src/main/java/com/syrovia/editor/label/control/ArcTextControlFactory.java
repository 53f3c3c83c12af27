/*
 * Creates an ArcTextControl for each "ArcText" XML element; the parse context must be a
 * LabelSettings, or the cast fails.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;

final class ArcTextControlFactory implements XmlIo.TagFactory {

    /**
     * 创建元素
     */
    @Override
    public Object create(XmlIo.ParseContext context) {
        return new ArcTextControl((LabelSettings) context);
    }

    /**
     * 返回获取的标签名
     */
    @Override
    public String getTagName() {
        return "ArcText";
    }
}
