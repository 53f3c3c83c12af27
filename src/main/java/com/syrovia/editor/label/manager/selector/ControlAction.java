package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

/**
 * Opens the property page for a control and reports edits made there through the given callback.
 */
public interface ControlAction extends LabelManager {
    /**
     * 打开指定控件的属性页。
     *
     * @param control          指定需要显示属性页的控件
     * @param changedListener1 属性修改回调接口
     * @return 如果显示了属性页，则返回true，否则返回false。
     */
    boolean apply(BaseControl control, Callback changedListener1);
}
