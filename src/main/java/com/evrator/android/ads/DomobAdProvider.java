/*
 * Domob implementation of AdProvider. loadAd routes "banner" to showBanner and "splash" to
 * showSplash, and ignores any other group without calling back. Banners go into the container the
 * callback supplies. Splashes are created here and shown by ShowSplashTask 100 ms later, which
 * reads splashAd from this object.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.DomobSplashAd;
import cn.domob.android.ads.DomobSplashAd.DomobSplashMode;

import com.evrator.android.util.MainApplication;

import org.json.JSONObject;

public class DomobAdProvider implements AdProvider {
	DomobSplashAd splashAd;

	private boolean splashEnabled = true;

	public void showBanner(Activity activity, AdCallback callback, JSONObject config) {
		try {
			ViewGroup container = callback.getContainer("domob");
			if (container == null) {
				callback.onFailed();
				return;
			}

			// getString throws JSONException when publishId or inlineId is missing, and the catch
			// turns that into onFailed.
			DomobAdView adView = new DomobAdView(activity, config.getString("publishId"), config.getString("inlineId"),
					"320x50");
			// The banner refreshes only while the application reports ads enabled.
			adView.setRefreshable(MainApplication.getInstance().isAdEnabled());
			adView.setAdEventListener(new DomobAdListener(this, callback, activity));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			container.addView(adView, params);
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

	public void showSplash(Activity activity, AdCallback callback, JSONObject config) {
		String publishId = config.optString("publishId");
		String splashId = config.optString("splashId");
		if (splashEnabled) {
			// splashAd must be set before the task is posted; a second call before the task runs
			// replaces it, and both tasks then use the newer ad.
			splashAd = new DomobSplashAd(activity, publishId, splashId, DomobSplashMode.DomobSplashModeFullScreen);
			splashAd.setSplashAdListener(new DomobSplashListener(this, callback));
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one.
			new Handler().postDelayed(new ShowSplashTask(this, activity, callback), 100);
		}
	}

}
