/*
 * On click, calls onNoteAction with no note and position 0, then reports the click as handled.
 */
package com.evrator.android.supersimplenotes;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

class SearchMenuItemClickListener implements OnMenuItemClickListener {
	final GoodNotes notes;

	SearchMenuItemClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		notes.onNoteAction(null, 0);
		return true;
	}
}
