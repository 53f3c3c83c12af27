/*
 * Switch row for label mirroring. Turning it on sets LT2RB mirroring on every selected label, and
 * turning it off sets None. The switch cannot pick any other mirror mode.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

/**
 * 镜像属性
 */
class MirrorItem extends SwitcherItem {

    final MirrorSetting setting;

    MirrorItem(MirrorSetting setting, int showName, boolean isOn) {
        super(showName, isOn);
        this.setting = setting;
    }

    @Override
    protected void onSwitched(View v, boolean isOn, IOSStyleView.OnChangeType changeType) {
        LabelControl.MirrorMode mirrorMode = isOn ? LabelControl.MirrorMode.LT2RB : LabelControl.MirrorMode.None;
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setMirrorMode(mirrorMode);
            }
        }
    }
}
