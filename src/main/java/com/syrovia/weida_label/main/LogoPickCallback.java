/*
 * Picker callback that inserts a chosen logo into the editor's label. It loads the image named by
 * the LogoInfo's string form into a new LogoControl. The control is inserted only if loading
 * returned a bitmap; onItemChanged does nothing.
 */
package com.syrovia.weida_label.main;

import com.syrovia.cloud.logo.Logo;
import com.syrovia.editor.label.control.LogoControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.sheet.BitmapItem;

class LogoPickCallback implements ManagerListener.Callback {
    final EditorActivity activity;

    LogoPickCallback(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onItemChanged(Object item) {

    }

    @Override
    public void onItemPairChanged(Object key, Object value) {
        LogoControl ctrl;
        BitmapItem bitmapItem;
        // The value must be a Logo.LogoInfo: any other type throws ClassCastException, and null
        // fails at toString.
        Logo.LogoInfo logoInfo = (Logo.LogoInfo) value;
        ctrl = new LogoControl(activity.getLabel().getLabelManager());
        bitmapItem = ctrl.loadImage(logoInfo.toString(), false);
        if (bitmapItem != null) {
            ctrl.setContent(bitmapItem);
            // The second argument is true exactly when the logo lacks flag 1.
            activity.insertControl(ctrl, !logoInfo.hasFlag(1));
        }
    }
}
