/*
 * Base for date and time property editors; it forwards the property group to
 * ContentDisplayProperty and declares SelectionListener.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.SelectionListener;
import com.syrovia.editor.property.content.ContentDisplayProperty;

/**
 * 日期/时间属性编辑器基类
 */
public class DateTimePropertyBase extends ContentDisplayProperty implements SelectionListener {

    public DateTimePropertyBase(PropertyGroup propertyGroup) {
        super(propertyGroup);
    }
}
