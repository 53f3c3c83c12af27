package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

/**
 * Single-choice popup. DataSelectHelper wraps the callback so the chosen position is mapped to a
 * sheet or column value.
 */
public interface ChoiceMenu extends LabelManager {

    /**
     * 弹出选择框。
     *
     * @param control          指定需要此选择框的控件。
     * @param propName         选择框标题的标识。
     * @param choices          选项列表。
     * @param choiceIndex      当前选中项索引。
     * @param changedListener1 选择结果回调。
     * @return 如果成功弹出选择框，返回true，否则返回false。
     */
    boolean showChoices(BaseControl control, Object propName, Iterable<?> choices, int choiceIndex, Callback changedListener1);

}
