package com.evrator.android.ads;

import android.app.Activity;

class MobiSageReleaser implements Releasable {
	final MobiSageAdProvider adapter;
	final Activity activity;

	MobiSageReleaser(MobiSageAdProvider adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	/**
	 * Destroys the banner if there is one, then unregisters itself so it runs once per
	 * registration.
	 */
	@Override
	public void release() {
		if (adapter.banner != null) {
			adapter.banner.destoryAdView();
		}
		AdManager.getInstance().removeListener(activity.getClass().getName(), this);
	}
}
