package com.evrator.android.ads;

import android.app.Activity;

import com.mobisage.android.MobiSageAdBanner;

class MobiSageReleaser implements Releasable {
	final MobiSageAdProvider adapter;
	final Activity activity;
	final MobiSageAdBanner banner;

	MobiSageReleaser(MobiSageAdProvider adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = activity;
		this.banner = adapter.banner;
	}

	/**
	 * Destroys the banner the adapter held when this releaser was made, then unregisters itself
	 * so it runs once per registration.
	 */
	@Override
	public void release() {
		if (banner != null) {
			banner.destoryAdView();
		}
		AdManager.getInstance().removeListener(activity.getClass().getName(), this);
	}
}
