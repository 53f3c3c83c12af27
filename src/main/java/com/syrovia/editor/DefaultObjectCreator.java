/*
 * Factory that answers the "DzObject" XML tag by building a new plain EditorObject.
 */
package com.syrovia.editor;

final class DefaultObjectCreator implements XmlIo.TagFactory {

    @Override
    public String getTagName() {
        return "DzObject";
    }

    @Override
    public Object create(XmlIo.ParseContext context) {
        return new EditorObject();
    }
    
}
