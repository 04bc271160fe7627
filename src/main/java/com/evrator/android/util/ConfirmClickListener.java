/*
 * Click handler for a TextDialog's OK button: it reports code 1 to the dialog's callback, and does
 * nothing when no callback is set.
 */
package com.evrator.android.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final TextDialog dialog;

	ConfirmClickListener(TextDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onSelect(dialog, 1);
		}
	}
}
