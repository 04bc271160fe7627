/*
 * Provider that loads nothing. "banner" does nothing and sends no callback, "splash" reports
 * onFailed, and other slot ids do nothing. If the first onFailed throws, it is called once more,
 * and an exception from that second call propagates.
 */
package com.evrator.android.ads;

import android.app.Activity;

import org.json.JSONObject;

public class FallbackAdProvider implements AdProvider {

    public void noOpBanner(Activity activity, AdCallback callback, JSONObject config) {
        // do nothing;
    }

    @Override
    public void loadAd(final String slotId, final Activity activity,
            final AdCallback callback, final JSONObject config) {
        if ("banner".equals(slotId)) {
            noOpBanner(activity, callback, config);
        } else if ("splash".equals(slotId)) {
            failSplash(activity, callback, config);
        }
    }

    public void failSplash(Activity activity, AdCallback callback, JSONObject config) {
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
