package com.syrovia.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * On cancel, clicks an AlertDialog's visible negative button so its listener runs. Other dialog
 * types are ignored.
 */
final class NegativeButtonCancelListener
						implements DialogInterface.OnCancelListener {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (dialog instanceof AlertDialog) {
						DialogUtils.clickButton((AlertDialog)dialog, AlertDialog.BUTTON_NEGATIVE);
					}
				}
			}
