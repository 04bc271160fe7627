/*
 * Closes the preferences activity when its menu item is clicked and returns true, so the click
 * counts as handled.
 */
package com.evrator.android.supersimplenotes;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

class FinishMenuItemListener implements OnMenuItemClickListener {
	final Preferences preferences;

	FinishMenuItemListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		preferences.finish();
		return true;
	}
}
