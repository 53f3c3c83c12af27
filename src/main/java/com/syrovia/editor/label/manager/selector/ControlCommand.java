package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

/**
 * Picks a logo for a control and reports the picked logo through the callback.
 */
public interface ControlCommand extends LabelManager {

    /**
     * 为指定控件选择Logo。
     *
     * @param control       指定需要Logo的控件。
     * @param changeListener 选择结果回调。
     */
    boolean pickLogo(BaseControl control, Callback changeListener);

}
