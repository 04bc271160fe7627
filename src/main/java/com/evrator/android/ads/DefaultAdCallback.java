/*
 * Baseline AdCallback that logs events, passes received and clicked ad names to the
 * MainApplication singleton, and supplies no container.
 */
package com.evrator.android.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.evrator.android.util.MainApplication;

public class DefaultAdCallback implements AdCallback {
	static String TAG = DefaultAdCallback.class.getSimpleName();

	@Override
	public ViewGroup getContainer(String name) {
		// With no container, showBanner in DomobAdProvider and MobiSageAdProvider reports onFailed
		// and adds no view.
		return null;
	}

	@Override
	public void onFailed() {
		Log.d(TAG, "-=onFailedReceiveAd=-");
	}

	@Override
	public void onReceived(ViewGroup container, String name) {
		getApp().requestAd(name);

		com.baidu.mobstat.b.a(getApp(), "receivedAd", name);

		Log.d(TAG, "-=onReceiveAd=-");
	}

	@Override
	public void onSkipped(String name) {
	}

	@Override
	public boolean onDismissed() {
		Log.d(TAG, "-=onCloseAd=-");
		return false;
	}

	MainApplication getApp() {
		return MainApplication.getInstance();
	}

	@Override
	public void onShowing(String name) {
		Log.d(TAG, "-=onRequestAd=-");
	}

	@Override
	public void onClicked(String name) {
		Log.d(TAG, "-=onClickAd=-");
		getApp().clickAd(name);

		com.baidu.mobstat.b.a(getApp(), "clickAd", name);
	}
}
