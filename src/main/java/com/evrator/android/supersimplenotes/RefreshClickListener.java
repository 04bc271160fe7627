/*
 * On click, shows the restore dialog of the notes screen it was built with.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener {
	final GoodNotes notes;

	RefreshClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.showRestoreDialog();
	}
}
