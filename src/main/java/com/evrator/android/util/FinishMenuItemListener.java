/*
 * Closes the feedback screen when its menu item is clicked, returning true to mark the click
 * consumed.
 */
package com.evrator.android.util;

import com.actionbarsherlock.view.MenuItem;

class FinishMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final Feedback feedback;

	FinishMenuItemListener(Feedback feedback) {
		this.feedback = feedback;
	}

	public boolean onMenuItemClick(MenuItem menuItem) {
		feedback.finish();
		return true;
	}
}
