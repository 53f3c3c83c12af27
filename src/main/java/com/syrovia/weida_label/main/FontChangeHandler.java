/*
 * Runs font-change messages: message 1 rebuilds the whole font list, and message 2 carries a
 * FontStatusInfo in obj that updates one row. Other codes are ignored.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

import com.syrovia.cloud.font.FontTemplateCache;

class FontChangeHandler extends Handler
{
    final FontManagerActivity fontActivity;

    FontChangeHandler( FontManagerActivity fontActivity )
    {
        this.fontActivity = fontActivity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 1:
                fontActivity.loadFontItems();
                break;
            case 2:
                fontActivity.updateFontStatus( (FontTemplateCache.FontStatusInfo)msg.obj );
                break;
        }
    }
}
