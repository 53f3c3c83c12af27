/*
 * Handles a tap on the agree button of the splash dialog. It records the choice in preferences and
 * closes the dialog. It then either asks the user to turn on location or lets the splash handler
 * continue.
 */
package com.syrovia.view;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.syrovia.common.GpsHelper;

/**
 * 同意按钮的点击处理
 *
 */
class AgreeClickListener implements View.OnClickListener {

    final SharedPreferences pref;
    final AlertDialog dialog ;
    final Handler handler;
    final DzSplashActivity activity;

    AgreeClickListener(DzSplashActivity activity, SharedPreferences pref, AlertDialog dialog, Handler handler){
        this.activity = activity;
        this.pref = pref;
        this.dialog = dialog;
        this.handler = handler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // The flag is saved with apply(), which writes asynchronously, before the dialog is
        // dismissed.
        pref.edit().putBoolean("isfer", false).apply();
        dialog.dismiss();
        // Message 0 is sent only when GPS or network location is on. Otherwise the
        // location-disabled dialog is shown with argument 0 and the handler gets no message.
        if(!GpsHelper.isGpsOrNetworkEnabled(activity)){
            GpsHelper.showGpsDisabledDialog(activity, 0);
        }else{
            handler.sendEmptyMessage(0);
        }
    }
}
