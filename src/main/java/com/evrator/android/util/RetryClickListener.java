/*
 * Click handler that calls reload() on the WebViewActivity given at construction.
 */
package com.evrator.android.util;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	RetryClickListener(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	public void onClick(View v) {
		activity.reload();
	}
}
