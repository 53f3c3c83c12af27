/*
 * Settings menu row that opens its URL with an ACTION_VIEW intent from the settings activity when
 * tapped.
 */
package com.syrovia.weida_label.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrovia.view.menu.NameValueItem;

class UriMenuItem extends NameValueItem {

    final SettingsListActivity parent;
    final String url;

    UriMenuItem(SettingsListActivity parent, int nameId, int valueId, CharSequence detail, String url) {
        super(nameId, valueId, detail);
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Starting the activity throws if no installed app can handle the parsed URI.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        parent.activity.startActivity(it);
    }
}
