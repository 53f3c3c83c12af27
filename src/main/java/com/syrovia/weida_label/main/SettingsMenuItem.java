/*
 * Settings menu row that, when tapped, opens the font manager screen from the owning settings
 * list's activity, with no extra argument.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.view.menu.NameValueItem;

class SettingsMenuItem extends NameValueItem {

    final SettingsListActivity owner;

    SettingsMenuItem(SettingsListActivity owner, int name, int value, CharSequence valueDescription) {
        super(name, value, valueDescription);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FontManagerActivity.start(owner.activity, null);
    }
}
