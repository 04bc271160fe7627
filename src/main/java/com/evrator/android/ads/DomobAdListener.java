/*
 * Receives Domob banner events for DomobAdProvider.showBanner. Only clicks reach the AdCallback,
 * as onClicked("domob"). Failures, overlays, returned ads and leaving the app are only logged, so
 * a banner that fails to load never triggers onFailed from here.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager.ErrorCode;
import cn.domob.android.ads.DomobAdView;

class DomobAdListener implements DomobAdEventListener {

	final DomobAdProvider adapter;
	final AdCallback callback;
	final Activity activity;

	DomobAdListener(DomobAdProvider adapter, AdCallback callback, Activity activity) {
		this.adapter = adapter;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onDomobAdClicked(DomobAdView adView) {
		Log.i("DomobSDKDemo", "onDomobAdClicked");
		if (callback != null) {
			callback.onClicked("domob");
		}
	}

	@Override
	public void onDomobAdFailed(DomobAdView adView, ErrorCode errorCode) {
		Log.i("DomobSDKDemo", "onDomobAdFailed");
	}

	@Override
	public void onDomobAdOverlayDismissed(DomobAdView adView) {
		Log.i("DomobSDKDemo", "Overrided be dismissed");
	}

	@Override
	public void onDomobAdOverlayPresented(DomobAdView adView) {
		Log.i("DomobSDKDemo", "overlayPresented");
	}

	@Override
	public Context onDomobAdRequiresCurrentContext() {
		// Returns the activity the banner was created for, which the SDK receives as its current
		// context.
		return activity;
	}

	@Override
	public void onDomobAdReturned(DomobAdView adView) {
		Log.i("DomobSDKDemo", "onDomobAdReturned");
	}

	@Override
	public void onDomobLeaveApplication(DomobAdView adView) {
		Log.i("DomobSDKDemo", "onDomobLeaveApplication");
	}

}
