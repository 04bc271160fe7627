/*
 * Adapts an AlertDialog's positive button to ConfirmCallback by calling onSelect with code 1; the
 * callback is called without a null check.
 */
package com.evrator.android.util;

import android.content.DialogInterface;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	ConfirmPositiveListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.callback.onSelect(dialog, 1);
	}
}
