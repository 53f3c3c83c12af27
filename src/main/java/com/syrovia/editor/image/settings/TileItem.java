/*
 * Switch row that sets or clears tiling on every selected image control when toggled.
 */
package com.syrovia.editor.image.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

/**
 * 平铺属性
 */
class TileItem extends SwitcherItem {

    final TileSetting setting;

    TileItem(TileSetting setting, int showName, boolean isOn) {
        super(showName, isOn);
        this.setting = setting;
    }

    @Override
    protected void onSwitched(View v, boolean isOn, IOSStyleView.OnChangeType changeType) {
        // Non-image controls in the selection are skipped, so in a mixed selection only the image
        // controls change.
        for (BaseControl control : setting.getControls()) {
            if (control instanceof ImageControl) {
                ((ImageControl) control).setTile(isOn);
            }
        }
    }
}
