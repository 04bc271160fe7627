/*
 * Adapts an AlertDialog's negative button to ConfirmCallback by calling onSelect with code 2; the
 * callback is called without a null check.
 */
package com.evrator.android.util;

import android.content.DialogInterface;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	ConfirmNegativeListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.callback.onSelect(dialog, 2);
	}
}
