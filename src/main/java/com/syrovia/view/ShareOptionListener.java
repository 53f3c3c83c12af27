package com.syrovia.view;

import android.content.DialogInterface;

/**
 * Maps the share list's clicked index to the callback: 0 calls onLabel and 1 calls onBitmap. Any
 * other index, or a null callback, does nothing.
 */
final class ShareOptionListener implements DialogInterface.OnClickListener {
		final DialogUtils.ShareCallback callback;

		ShareOptionListener(DialogUtils.ShareCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				if (callback != null)
					callback.onLabel();
				break;
			case 1:
				if (callback != null)
					callback.onBitmap();
				break;
			}
		}

	}
