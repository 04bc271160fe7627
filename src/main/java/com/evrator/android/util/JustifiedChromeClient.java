/*
 * A WebChromeClient that keeps a reference to its JustifiedWebView and overrides nothing.
 */
package com.evrator.android.util;

import android.webkit.WebChromeClient;

class JustifiedChromeClient extends WebChromeClient {
	final JustifiedWebView view;

	JustifiedChromeClient(JustifiedWebView view) {
		this.view = view;
	}
}
