/*
 * Segment item that applies the selected gap type to every LabelControl among its owning
 * property's controls when the segment changes.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class GapTypeMenuItem extends SegmentValueItem
{
    final GapTypeProperty owner;

    GapTypeMenuItem(GapTypeProperty owner, Object title, int defaultValue, Object values) {
        super(title, defaultValue, values);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View v, int oldValue, int newValue, IOSStyleView.OnChangeType type) {
        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setGapType(LabelControl.GapType.values()[newValue]);
            }
        }
    }
}
