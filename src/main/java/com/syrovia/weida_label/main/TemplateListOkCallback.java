/*
 * When a page opened from the template list reports OK, its data becomes the list's own result and
 * the list closes; the reporting activity argument is ignored.
 */
package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.view.DzActivity;

class TemplateListOkCallback extends DzActivity.Callback
{
    final TemplateListActivity activity;

    TemplateListOkCallback( TemplateListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onOk( Activity activity2, Object data )
    {
        activity.finishOk( data );
        activity.finish( );
    }
}
