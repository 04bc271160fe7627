/*
 * Closes the help screen when its menu item is clicked and returns true to consume the click.
 */
package com.evrator.android.util;

import com.actionbarsherlock.view.MenuItem;

class HelpFinishMenuListener implements MenuItem.OnMenuItemClickListener {
	final HelpActivity activity;

	HelpFinishMenuListener(HelpActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(MenuItem menuItem) {
		activity.finish();
		return true;
	}
}
