/*
 * Contract for an ad network: load the named ad group into an activity, reporting through the
 * callback, using network-specific JSON config.
 */
package com.evrator.android.ads;

import android.app.Activity;

import org.json.JSONObject;

public interface AdProvider {

	void loadAd(String adGroup, Activity activity, AdCallback callback, JSONObject config);

}
