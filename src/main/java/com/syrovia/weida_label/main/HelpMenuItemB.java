/*
 * Settings menu row that starts an update check through UpdateChecker on the settings screen's
 * activity when tapped. The name, value, detail and end image are only passed on to NameValueItem.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.common.UpdateChecker;
import com.syrovia.view.menu.NameValueItem;

class HelpMenuItemB extends NameValueItem {

    final SettingsListActivity parent;

    HelpMenuItemB(SettingsListActivity parent, Object nameId, Object valueId, Object detail, int endImageId) {
        super(nameId, valueId, detail, endImageId);
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new UpdateChecker().checkUpdate(parent.activity);
    }
}
