/*
 * Maps Domob splash events to the AdCallback: dismissal goes to onDismissed with its result
 * ignored, load failure to onFailed, and presentation to onReceived with a null container and the
 * name "domob".
 */
package com.evrator.android.ads;

import android.util.Log;

import cn.domob.android.ads.DomobSplashAdListener;

class DomobSplashListener implements DomobSplashAdListener {
	final DomobAdProvider adapter;
	final AdCallback callback;

	DomobSplashListener(DomobAdProvider adapter, AdCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void onSplashDismiss() {
		Log.i("DomobSDKDemo", "onSplashClosed");
		if (callback != null) {
			callback.onDismissed();
		}
	}

	@Override
	public void onSplashLoadFailed() {
		Log.i("DomobSDKDemo", "onSplashLoadFailed");
		if (callback != null) {
			callback.onFailed();
		}
	}

	@Override
	public void onSplashPresent() {
		Log.i("DomobSDKDemo", "onSplashStart");
		if (callback != null) {
			callback.onReceived(null, "domob");
		}
	}
}
