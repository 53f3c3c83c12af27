/*
 * Settings menu row that, when tapped, opens the logo list screen from the owning settings list's
 * activity, passing no result callback.
 */
package com.syrovia.weida_label.main;

import android.content.Context;
import android.view.View;

import com.syrovia.view.DzActivity;
import com.syrovia.view.menu.NameValueItem;

class LogoMenuItem extends NameValueItem {

    final SettingsListActivity owner;

    LogoMenuItem(SettingsListActivity owner, int name, int value, CharSequence valueDescription) {
        super(name, value, valueDescription);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LogoListActivity.launch((Context) owner.activity, (DzActivity.Callback) null);
    }
}
