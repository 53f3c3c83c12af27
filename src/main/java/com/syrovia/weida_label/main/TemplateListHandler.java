/*
 * Message handler for the template list: codes 1 through 4 all trigger refreshCloudList, and other
 * codes are ignored.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

class TemplateListHandler extends Handler
{
    final TemplateListActivity activity;

    TemplateListHandler( TemplateListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 1:
            case 2:
            case 3:
            case 4:
                activity.refreshCloudList();
                break;
        }
    }
}
