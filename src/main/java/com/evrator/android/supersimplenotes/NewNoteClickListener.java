/*
 * On click, calls openSettings on the notes screen it was built with.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class NewNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	NewNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.openSettings();
	}
}
