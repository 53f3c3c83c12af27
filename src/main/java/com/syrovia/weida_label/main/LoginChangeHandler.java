/*
 * Relays login-change messages to an AccountActivity: code 52 rebuilds its rows through
 * loadAccountItems, and every other code is ignored.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

class LoginChangeHandler extends Handler
{
    final AccountActivity account;

    LoginChangeHandler( AccountActivity account )
    {
        this.account = account;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 52:
                account.loadAccountItems( );
                break;
        }
    }
}
