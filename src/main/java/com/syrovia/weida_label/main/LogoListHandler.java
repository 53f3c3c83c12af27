/*
 * Forwards message 1 to LogoListActivity.reloadLogos; other message codes are ignored, so a new
 * code needs its own case here.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

class LogoListHandler extends Handler
{
    final LogoListActivity activity;

    LogoListHandler( LogoListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 1:
                activity.reloadLogos( );
                break;
        }
    }
}
