/*
 * Declares font selection and font lookup for a control, and a helper that offers the preset font
 * sizes through a ChoiceMenu. The helper lists FontSizes.PRESET_SIZES in order and preselects the
 * entry that FontSizes.indexOfSize finds for the current size.
 */
package com.syrovia.editor.label.manager.selector;

import android.graphics.Typeface;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.NameValueItem;

import java.util.ArrayList;
import java.util.List;

public interface FontPicker extends LabelManager {
    /**
     * 请求弹出并选择标签字体。
     *
     * @param control 指定需要设置字体的控件。
     * @param fontName1 当前字体名。
     * @param changedListener 字体修改回调接口。
     * @return 如果成功打开了字体选择窗口，则返回true，否则返回false。
     */
    boolean selectFont(BaseControl control, String fontName1, Callback changedListener);

    /**
     * 获取指定控件对应字体的 Typeface 对象。
     *
     * @param control 指定字体所对应的控件。
     * @param fontName1 指定的字体名。
     * @return 返回字体对应的 Typeface 对象。
     */
    Typeface getFontTypeface(BaseControl control, String fontName1);

    class FontSizeHelper {
        public static boolean selectFontSize(ChoiceMenu menu, BaseControl control, float fontSize, Callback changedListener) {
            // A null menu or control returns false without showing anything.
            if (menu != null && control != null) {
                List choices = new ArrayList();

                FontSizes.FontSize[] sizes = FontSizes.PRESET_SIZES;
                int length = sizes.length;

                for (int i = 0; i < length; ++i) {
                    FontSizes.FontSize fontSize1 = sizes[i];
                    // Each entry pairs getLabel with getMmLabel, and list positions match
                    // PRESET_SIZES positions.
                    choices.add(new NameValueItem.PlainNameValueItem(fontSize1.getLabel(), fontSize1.getMmLabel()));
                }

                // The caller's callback is passed unwrapped, so it receives whatever the menu
                // reports rather than a translated size.
                return menu.showChoices(control, ResourceIds.DzLabelEditor_fontSize_prop_name, choices, FontSizes.indexOfSize(fontSize), changedListener);
            } else {
                return false;
            }
        }
    }

}
