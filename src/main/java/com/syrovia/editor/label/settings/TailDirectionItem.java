/*
 * Segment row for the direction of a label's tail. The chosen index is taken as a position in
 * LabelControl.TailDirection and passed to isTailDirection on every selected label. For this
 * reason the order of the values resource must follow the enum order.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

/**
 * 标签尾巴方向属性
 */
class TailDirectionItem extends SegmentValueItem {

    final TailDirectionSetting setting;

    TailDirectionItem(TailDirectionSetting setting, Object title, int defaultSelectedIndex, Object values) {
        super(title, defaultSelectedIndex, values);
        this.setting = setting;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).isTailDirection(LabelControl.TailDirection.values()[newIndex]);
            }
        }
    }
}
