/*
 * Button row that starts a refresh of the cloud label list, passing true, and then closes the
 * account page.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.view.menu.ButtonItem;

class RefreshLabelsItem extends ButtonItem
{
    final AccountActivity account;

    RefreshLabelsItem( AccountActivity account, Object name )
    {
        super( name );
        this.account = account;
    }

    @Override
    public void onClick( View item )
    {
        LabelsManager.sCloudLabels.refreshCloudLabelsList( true );
        account.activity.finish( );
    }
}
