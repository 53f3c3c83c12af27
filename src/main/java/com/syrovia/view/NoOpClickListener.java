package com.syrovia.view;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, shared as DialogUtils.noOpListener; AlertDialog still
 * closes itself.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Do nothing
		}
	}
