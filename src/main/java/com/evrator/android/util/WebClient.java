/*
 * WebViewClient that mirrors page loading into WebViewActivity. onPageStarted turns loading on and
 * clears pendingLoad. Both error callbacks set pendingLoad and show the error view, and
 * onPageFinished turns loading off and shows the error view or the WebView depending on
 * pendingLoad. Because pendingLoad is cleared only when the next load starts, an error stays
 * visible through the finish callback. shouldOverrideUrlLoading handles app:, sms:, mms: and tel:
 * links outside the WebView and loads any other URL in the same view.
 */
package com.evrator.android.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

	final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * pendingLoad, set by the error callbacks, decides whether the error page or the web page is
	 * shown once loading ends.
	 */
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.setLoading(false);
		if (this.activity.pendingLoad)
			this.activity.showError();
		else
			this.activity.showWebView();
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.setLoading(true);
		this.activity.pendingLoad = false;
		super.onPageStarted(view, url, favicon);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.activity.setLoading(false);
		this.activity.pendingLoad = true;
		this.activity.showError();
	}

	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError sslError) {
		this.activity.pendingLoad = true;
		this.activity.showError();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url.startsWith("app:")) {
				// The package name is whatever follows the four-character prefix, so "app:a.b"
				// gives "a.b".
				String packageName = url.substring("app:".length());
				MainApplication app = (MainApplication) this.activity.getApplication();
				app.openAppPage(activity, packageName);
				return true;
			} else if (url.startsWith("sms:") || url.startsWith("mms:")
					|| url.startsWith("tel:")) {
				Intent it = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				activity.startActivity(it);
				return true;
			}
		} catch (Exception ex) {
			// Any failure, such as no activity able to handle the intent, returns false so the
			// WebView loads the URL itself.
			ex.printStackTrace();
			return false;
		}
		view.loadUrl(url);
		return true;
	}
}
