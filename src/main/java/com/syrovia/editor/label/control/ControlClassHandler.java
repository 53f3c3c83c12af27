/*
 * Property-group list builder registered for a given class, whose apply method has an empty body,
 * so applying it to a marker changes nothing.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.marker.Marker;

final class ControlClassHandler extends ObjectRegistry.PropGroupListBuilder {

    ControlClassHandler(Class<?> classObject) {
        super(classObject);
    }

    @Override
    public void apply(Marker sender, Class<?> classObject) {

    }

}
