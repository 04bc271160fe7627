/*
 * On click, shows the backup dialog of the notes screen it was built with.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class ShowMenuClickListener implements OnClickListener {
	final GoodNotes notes;

	ShowMenuClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.showBackupDialog();
	}
}
