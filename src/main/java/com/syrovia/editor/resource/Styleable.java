/*
 * Re-exports LabelView's attribute array and its editMode index from the app module's R.
 */
package com.syrovia.editor.resource;

import com.syrovia.weida_label.R;

/**
 * 编辑器视图的自定义属性。
 */
public final class Styleable {
    public static final int[] LabelView = R.styleable.LabelView;
    public static final int LabelView_editMode = R.styleable.LabelView_editMode;
}
