/*
 * Defines the request to open text editing for a control, plus a helper that edits several content
 * controls at once. ContentApplyHelper checks the controls, records each one's current content,
 * and asks the first control's label settings to open one editor. The ContentSetter it passes in
 * writes every result to all controls and can put back the recorded contents.
 */
package com.syrovia.editor.label.manager.selector;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface ContentAction extends LabelManager {

    interface TextCallback extends Callback {
        void setText(Object keyOfText, String text);
    }

    /**
     * 打开指定控件的文本输入。
     *
     * @param control        指定需要编辑内容的控件
     * @param keyOfText      控件当前的文本内容
     * @param changeListener 编辑接口
     * @return 如果成功打开了编辑输入窗口，则返回true，否则返回false。
     */
    boolean applyText(BaseControl control, String keyOfText, TextCallback changeListener);

    abstract class ContentApplyHelper {
        public static boolean applyToAll(Iterable<?> controls) {
            if (controls == null) {
                return false;
            }

            List processors = DzArrayList.filterByClass(controls, ContentControl.class);
            // Fails unless every element is a ContentControl, because the filtered list must be as
            // long as the input.
            if (DzArrayList.countOf(controls) != processors.size()) {
                return false;
            }

            return applyToList(processors);
        }

        public static boolean applyToList(List<ContentControl> controls) {
            if (controls == null || controls.isEmpty()) {
                return false;
            }

            final IntValue changed = new IntValue();
            final Map originalValues = new HashMap();

            ContentControl control;
            // The update clause runs after each editability check, so originalValues maps every
            // control to its content before editing starts. One non-editable control aborts and
            // nothing is opened.
            for (Iterator iterator = controls.iterator(); iterator.hasNext(); originalValues.put(control, control.getContent())) {
                control = (ContentControl) iterator.next();
                if (!control.isContentEditable()) {
                    return false;
                }
            }

            ContentAction action = controls.get(0).getLabelSettings();
            if (action == null) {
                return false;
            }

            // The first control supplies both the label settings and the text shown in the editor.
            return action.applyText(controls.get(0), controls.get(0).getContent(), new ContentSetter(controls, changed, originalValues));
        }
    }

}
