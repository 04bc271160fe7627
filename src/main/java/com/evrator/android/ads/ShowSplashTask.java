/*
 * Delayed step of DomobAdProvider.showSplash: shows the prepared splash over the activity's
 * content view if the SDK reports it ready, otherwise reports onFailed.
 */
package com.evrator.android.ads;

import android.app.Activity;

class ShowSplashTask implements Runnable {
	final DomobAdProvider adapter;
	final Activity activity;
	final AdCallback callback;

	ShowSplashTask(DomobAdProvider adapter, Activity activity, AdCallback callback) {
		this.adapter = adapter;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		// 显示开屏广告
		if (adapter.splashAd.isSplashAdReady()) {
			adapter.splashAd.splash(activity, activity.findViewById(android.R.id.content));
		} else {
			if (callback != null) {
				callback.onFailed();
			}
		}
	}
}
