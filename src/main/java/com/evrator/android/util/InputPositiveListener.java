/*
 * Forwards an input dialog's positive button to InputCallback.onInput with code 1, passing the
 * EditText given at construction so the callback can read the typed text.
 */
package com.evrator.android.util;

import android.content.DialogInterface;
import android.widget.EditText;

class InputPositiveListener implements DialogInterface.OnClickListener {
	private final InputCallback callback;
	private final EditText input;

	InputPositiveListener(InputCallback callback, EditText input) {
		this.callback = callback;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.callback.onInput(dialog, 1, this.input);
	}
}
