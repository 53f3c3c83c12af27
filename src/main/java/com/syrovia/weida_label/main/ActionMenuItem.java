/*
 * Settings menu row showing a name and a value; tapping it asks the owning settings list activity
 * to show its language picker.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.view.menu.NameValueItem;

class ActionMenuItem extends NameValueItem {

    final SettingsListActivity owner;

    ActionMenuItem(SettingsListActivity owner, int name, int value, CharSequence valueDescription) {
        super(name, value, valueDescription);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showLanguagePicker();
    }
}
