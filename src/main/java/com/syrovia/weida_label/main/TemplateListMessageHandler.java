/*
 * Routes template list messages: codes 11 and 12 are passed unchanged to updateViewState, code 52
 * rebuilds the user menu, and other codes are ignored.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

class TemplateListMessageHandler extends Handler
{
    final TemplateListActivity activity;

    TemplateListMessageHandler( TemplateListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
        case 11:
        case 12:
            activity.updateViewState( msg.what );
            break;
        case 52:
            activity.rebuildUserMenu( );
            break;
        }
    }
}
