package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

/**
 * Runs one function on a control and reports the result through the callback.
 */
public interface ControlCommand extends LabelManager {

    /**
     * 对指定控件执行指定功能。
     *
     * @param control       指定需要执行功能的控件。
     * @param changeListener 功能执行结果回调。
     */
    boolean execute(BaseControl control, Callback changeListener);

}
