/*
 * Button row that calls LoginManager.logout and then closes the account page; the page closes
 * unconditionally after the logout call.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.cloud.login.LoginManager;
import com.syrovia.view.menu.ButtonItem;

class LogoutItem extends ButtonItem
{
    final AccountActivity account;

    LogoutItem( AccountActivity account, Object name )
    {
        super( name );
        this.account = account;
    }

    @Override
    public void onClick( View item )
    {
        LoginManager.logout( );

        account.activity.finish( );
    }
}
