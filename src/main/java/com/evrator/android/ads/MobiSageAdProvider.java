/*
 * MobiSage implementation of AdProvider. "banner" builds a MobiSageAdBanner in the callback's
 * container and registers a MobiSageReleaser under the activity's class name. "splash" is not
 * supported and reports onFailed at once, and other groups are ignored.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.evrator.android.util.MainApplication;
import com.mobisage.android.MobiSageAdBanner;

import org.json.JSONObject;

public class MobiSageAdProvider implements AdProvider {
	/**
	 * Holds only the most recent banner; each releaser keeps the banner it was registered with.
	 */
	MobiSageAdBanner banner;

	/**
	 * The releaser is registered once the banner exists. A missing bannerId or any other failure
	 * reports onFailed.
	 */
	public void showBanner(Activity activity, AdCallback callback, JSONObject config) {
		try {
			ViewGroup container = callback.getContainer("mobisage");
			if (container == null) {
				callback.onFailed();
				return;
			}

			banner = new MobiSageAdBanner(activity, config.getString("bannerId"), null, null);

			// Register Releaser
			MobiSageReleaser releaser = new MobiSageReleaser(this, activity);
			AdManager.getInstance().addListener(activity.getClass().getName(), releaser);
			boolean refreshable = MainApplication.getInstance().isAdEnabled();
			// The interval is 2 when ads are enabled and 5 otherwise.
			int refreshInterval = refreshable ? 2 : 5;
			banner.setAdRefreshInterval(refreshInterval);
			banner.setAnimeType(68);
			banner.setMobiSageAdViewListener(new MobiSageListener(this, callback));
			container.addView(banner);
		} catch (Exception e) {
			if (callback != null) {
				callback.onFailed();
			}
		}
	}

	@Override
	public void loadAd(String adGroup, Activity activity, AdCallback callback, JSONObject config) {
		if ("banner".equals(adGroup)) {
			showBanner(activity, callback, config);
		} else if ("splash".equals(adGroup)) {
			showSplash(activity, callback, config);
		}
	}

	/**
	 * No splash is requested; a non-null callback gets onFailed, which in SplashActivity moves on
	 * to the next screen.
	 */
	public void showSplash(Activity activity, final AdCallback callback, JSONObject config) {
		if (callback != null) {
			try {
				callback.onFailed();
			} catch (Exception e) {
				if (callback != null) {
					callback.onFailed();
				}
			}
		}
	}

}
