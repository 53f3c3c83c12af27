/*
 * Click handler for the custom segment of the line-spacing selector, the one at index
 * LineSpace.values().length after all presets. If that segment is already selected a tap opens the
 * input dialog through the item's onClick; otherwise it selects the segment and runs the
 * segment-changed path directly.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.editor.label.control.FontControl;
import com.syrovia.view.ios.IOSStyleView;

class LineSpaceClickListener implements View.OnClickListener {
    final LineSpaceProperty.LineSpaceItem owner;

    LineSpaceClickListener(LineSpaceProperty.LineSpaceItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.getSelectedIndex() == FontControl.LineSpace.values().length) {
            owner.onClick(v);
        } else {
            // 点击“自定义”的时候，如果有预设的行距的，就定位到自定义
            owner.setSelectedIndex(FontControl.LineSpace.values().length);
            // onSegmentChanged reads only newIndex, so the 0 passed as the old index has no effect
            // there.
            owner.onSegmentChanged(v, 0, FontControl.LineSpace.values().length, IOSStyleView.OnChangeType.UIClick);
        }
    }
}
