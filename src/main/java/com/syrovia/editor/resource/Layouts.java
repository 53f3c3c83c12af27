/*
 * Re-exports the app module's scan-value row layout id for the editor package.
 */
package com.syrovia.editor.resource;

import com.syrovia.weida_label.R;

/**
 * 编辑器自己的布局。
 */
public final class Layouts {
    public static final int layout_item_scanvalue_ios = R.layout.layout_item_scanvalue_ios;
}
