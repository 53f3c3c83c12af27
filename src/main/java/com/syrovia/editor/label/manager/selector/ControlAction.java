package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

/**
 * Picks an image for a control and reports the picked Uri through the given callback.
 */
public interface ControlAction extends LabelManager {
    /**
     * 为指定控件选择图片。
     *
     * @param control          指定需要图片的控件
     * @param changedListener1 选择结果回调接口
     * @return 如果打开了图片选择，则返回true，否则返回false。
     */
    boolean pickImage(BaseControl control, Callback changedListener1);
}
