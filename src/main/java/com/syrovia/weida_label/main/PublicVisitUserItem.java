/*
 * Row for one user who allows public visit. Clicking it logs in as that user within the current
 * factory, reusing the password entered at the last login. The status read and the login call run
 * under DzApplication.lock, and only a successful login closes the account page.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import app.res.items.UserInfoItem;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.user.User;
import com.syrovia.common.DzApplication;

class PublicVisitUserItem extends UserInfoItem
{
    final AccountActivity account;

    PublicVisitUserItem( AccountActivity account, User.UserInfo userInfo )
    {
        super( userInfo );
        this.account = account;
    }

    @Override
    public void onClick( View item )
    {
        synchronized ( DzApplication.lock )
        {
            Login.LoginStatus status = LoginManager.getLoginStatus( );
            if ( LoginManager.login( status.loginResult.factoryName, getUserInfo().username, status.inputPassword, true ) )
            {
                account.activity.finish( );
            }
        }
    }
}
