/*
 * Menu row for the time format. It shows the current format, or the "none" text when the format is
 * empty. A click opens a choice list built from DateControl.timeFormats, and a new
 * TimeFormatListener handles the selection.
 */
package com.syrovia.editor.datetime;

import android.text.TextUtils;
import android.view.View;

import com.syrovia.common.DzArrayList;
import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.view.menu.NameValueItem;

import java.util.List;

/**
 * 编辑“日期属性”对话框的“时间格式”属性编辑菜单项
 */
class TimeFormatMenuItem extends NameValueItem {
    final TimeFormatEditor editor;

    TimeFormatMenuItem(TimeFormatEditor editor, int name) {
        super(name);
        this.editor = editor;
    }

    @Override
    protected Object getValue() {
        // The stored value must be a String; null or empty displays the "none" resource id
        // instead.
        String string = (String) value;
        return TextUtils.isEmpty(string) ? ResourceIds.str_none : super.getValue();
    }

    @Override
    public void onClick(View v) {
        List<String> formats = DzArrayList.asList(DateControl.timeFormats);
        // The index is looked up before entry 0 is relabelled, so the current format is matched
        // against the real list; a format not in the list gives -1.
        int index = formats.indexOf(editor.findControl(DateControl.class).getTimeFormat());
        int stringId = ResourceIds.str_none;
        // Entry 0 is displayed as "none", and TimeFormatListener maps picking it back to an empty
        // format.
        formats.set(0, AppResources.getString(stringId));

        editor.getControl().getLabelSettings().showChoices(editor.getControl(), ResourceIds.DzLabelEditor_timeFormat_prop_name, formats,
                index, new TimeFormatListener(this));
    }
}
