/*
 * Click handler for a TextDialog's cancel button: it reports code 2 to the dialog's callback, and
 * does nothing when no callback is set.
 */
package com.evrator.android.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final TextDialog dialog;

	CancelClickListener(TextDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onSelect(dialog, 2);
		}
	}
}
