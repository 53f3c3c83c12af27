/*
 * Dialog button listener that reports every press to its PrintStateMonitor as button 1, whichever
 * button was pressed.
 */
package com.syrovia.view;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener
{
    final PrintStateMonitor host;

    DialogButtonListener(PrintStateMonitor paramPrintStateMonitor)
    {
        host = paramPrintStateMonitor;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        host.onDialogButtonClicked(1);
    }
}
