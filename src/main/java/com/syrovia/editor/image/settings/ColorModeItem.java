/*
 * Segment row that pushes a chosen color mode onto every selected image control. A selected
 * segment index is used as a position in ImageControl.ColorMode, so the order of the values
 * resource must follow the enum order.
 */
package com.syrovia.editor.image.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValue2Item;

/**
 * 颜色模式属性
 */
class ColorModeItem extends SegmentValue2Item {

    final ColorModeSetting setting;

    ColorModeItem(ColorModeSetting setting, Object title,
                          int defaultSelectedIndex, Object values) {
        super(title, defaultSelectedIndex, values);
        this.setting = setting;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex,
                                    IOSStyleView.OnChangeType changeType) {
        // Non-image controls in the selection are skipped. The index maps by enum position, so
        // index 1 picks the second ColorMode constant.
        for (BaseControl control : setting.getControls()) {
            if (control instanceof ImageControl) {
                ((ImageControl) control).setColorMode(ImageControl.ColorMode.values()[newIndex]);
            }
        }

    }

    @Override
    protected Object getValue() {
        // Returns null, so no value text is supplied here.
        return null;
    }
}
