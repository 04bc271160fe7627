/*
 * Opens the guide from the help screen after setting from_help to true in the activity's guide
 * bundle, then closes the help screen.
 */
package com.evrator.android.util;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;

class HelpGuideMenuListener implements MenuItem.OnMenuItemClickListener {
	final HelpActivity activity;

	HelpGuideMenuListener(HelpActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(MenuItem menuItem) {
		Bundle bundle = activity.guideBundle;
		bundle.putBoolean("from_help", true);
		Utils.openActivity(activity, GuideActivity.class, bundle);
		activity.finish();
		return true;
	}
}
