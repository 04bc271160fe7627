/*
 * Forwards an input dialog's negative button to InputCallback.onInput with code 2, passing the
 * EditText given at construction so the callback can read the typed text.
 */
package com.evrator.android.util;

import android.content.DialogInterface;
import android.widget.EditText;

class InputNegativeListener implements DialogInterface.OnClickListener {
	private final InputCallback callback;
	private final EditText input;

	InputNegativeListener(InputCallback callback, EditText input) {
		this.callback = callback;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.callback.onInput(dialog, 2, this.input);
	}
}
