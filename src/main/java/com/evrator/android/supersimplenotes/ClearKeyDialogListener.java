/*
 * Handles the answer to the clear-key confirmation: when which is 1 it clears the application's
 * access token and shows a short toast on the preferences screen, and any other answer does
 * nothing.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evrator.android.util.ConfirmCallback;

class ClearKeyDialogListener implements ConfirmCallback {
	final ClearKeyPreferenceListener preferenceListener;

	ClearKeyDialogListener(ClearKeyPreferenceListener preferenceListener) {
		this.preferenceListener = preferenceListener;
	}

	@Override
	public void onSelect(DialogInterface dialog, int which) {
		if (which == 1) {
			NoteApplication app = (NoteApplication) preferenceListener.preferences
					.getApplication();
			app.clearAccessToken();
			Toast.makeText(preferenceListener.preferences, "密钥已清除", Toast.LENGTH_SHORT).show();
		}
	}
}
