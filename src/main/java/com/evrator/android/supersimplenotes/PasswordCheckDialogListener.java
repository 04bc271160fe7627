/*
 * Checks the text in the password dialog against the application's password, whichever button was
 * pressed. A match hides the soft keyboard, marks the notes screen unlocked, refreshes its list
 * and closes the dialog. A mismatch clears the field, shows a toast and leaves the dialog open for
 * another try.
 */
package com.evrator.android.supersimplenotes;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evrator.android.util.InputCallback;

class PasswordCheckDialogListener implements InputCallback {
	final GoodNotes notes;

	PasswordCheckDialogListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onInput(DialogInterface dialog, int which, EditText text) {
		String password = text.getText().toString();
		if (notes.app.getPassword().equals(password)) {
			InputMethodManager inputMgr = (InputMethodManager) notes
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(text.getWindowToken(), 0);
			notes.unlocked = true;
			notes.refreshList();
			dialog.dismiss();
		} else {
			text.setText("");
			Toast.makeText(notes, "密码错误!", Toast.LENGTH_SHORT).show();
		}
	}
}
