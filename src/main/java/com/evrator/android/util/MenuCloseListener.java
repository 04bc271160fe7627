/*
 * Menu item handler that finishes the WebViewActivity it was built with and returns true to mark
 * the click as handled.
 */
package com.evrator.android.util;

import com.actionbarsherlock.view.MenuItem;

class MenuCloseListener implements MenuItem.OnMenuItemClickListener {
	final WebViewActivity activity;

	MenuCloseListener(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	public boolean onMenuItemClick(MenuItem item) {
		this.activity.finish();
		return true;
	}
}
