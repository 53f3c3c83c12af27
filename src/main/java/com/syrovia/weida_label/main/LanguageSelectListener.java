/*
 * Dialog callback that applies the picked application language after the base callback's onOk
 * handling has run.
 */
package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.common.DzApplication;
import com.syrovia.view.DzActivity;

import java.util.ArrayList;

class LanguageSelectListener extends DzActivity.Callback {

    final SettingsListActivity parent;
    final ArrayList languages;

    LanguageSelectListener(SettingsListActivity parent, ArrayList languages) {
        this.parent = parent;
        this.languages = languages;
    }

    @Override
    public void onOk(Activity activity, Object data) {
        super.onOk(activity, data);
        // data is read as an Integer index into languages. A non-Integer value, or an index
        // outside the list, throws here.
        DzApplication.setLanguage((DzApplication.Language) languages.get((Integer) data));
    }
}
