/*
 * Menu item handler that calls reload() on the WebViewActivity it was built with and returns true
 * to mark the click as handled.
 */
package com.evrator.android.util;

import com.actionbarsherlock.view.MenuItem;

class MenuReloadListener implements MenuItem.OnMenuItemClickListener {
	final WebViewActivity activity;

	MenuReloadListener(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	public boolean onMenuItemClick(MenuItem item) {
		this.activity.reload();
		return true;
	}
}
