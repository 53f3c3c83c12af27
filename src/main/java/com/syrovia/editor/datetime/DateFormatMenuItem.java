/*
 * Menu row for the date format. It shows the current format, or the "none" text when the format is
 * empty. A click opens a choice list built from DateControl.dateFormats, and a new
 * DateFormatListener handles the selection.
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
 * 编辑“日期属性”对话框的“日期格式”属性编辑菜单项
 */
class DateFormatMenuItem extends NameValueItem {
    final DateFormatEditor editor;

    DateFormatMenuItem(DateFormatEditor editor, int name) {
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
        List<String> formats = DzArrayList.asList(DateControl.dateFormats);
        // The index is looked up before entry 0 is relabelled, so the current format is matched
        // against the real list; a format not in the list gives -1.
        int index = formats.indexOf(editor.findControl(DateControl.class).getDateFormat());
        int id = ResourceIds.str_none;
        // Entry 0 is displayed as "none", and DateFormatListener maps picking it back to an empty
        // format.
        formats.set(0, AppResources.getString(id));

        editor.getControl().getLabelSettings().showChoices(editor.getControl(), ResourceIds.DzLabelEditor_dateFormat_prop_name, formats,
                index, new DateFormatListener(this));
    }
}
