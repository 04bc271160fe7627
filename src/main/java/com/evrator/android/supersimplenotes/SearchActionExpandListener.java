/*
 * When the search action collapses, drops the current keyword and reloads the full list; returning
 * true from both callbacks lets the action expand and collapse.
 */
package com.evrator.android.supersimplenotes;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;

class SearchActionExpandListener implements OnActionExpandListener {
	final GoodNotes notes;

	SearchActionExpandListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		notes.searchKeyword = null;
		notes.reloadNotes();
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}
}
