/*
 * Re-exports colour resource ids from the app's R class as constants for editor code. Each value
 * equals the R.color field of the same name, and the class holds no other state.
 */
package com.syrovia.editor.resource;

import com.syrovia.weida_label.R;

/**
 * 编辑器使用的颜色资源。
 */
public final class EditorColors {
    public static final int editor_border_label = R.color.editor_border_label;
    public static final int editor_border_single = R.color.editor_border_single;
    public static final int editor_border_first = R.color.editor_border_first;
    public static final int editor_border_others = R.color.editor_border_others;
    public static final int iOS_positiveButtonColor = R.color.iOS_positiveButtonColor;
    public static final int iOS_neutralButtonColor = R.color.iOS_neutralButtonColor;
    public static final int iOS_groupBackColor = R.color.iOS_groupBackColor;
    public static final int cell_background_selected = R.color.cell_background_selected;
}
