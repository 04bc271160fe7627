/*
 * Shows image banners described directly in the config: image and url come from it, and a
 * background ImageDownloadThread fetches and displays the image. A splash is never shown and
 * reports onFailed; other slot ids do nothing.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

public class SelfAdProvider implements AdProvider {

    private void loadSelfBanner(Activity activity, AdCallback callback, JSONObject config) {
        try {
            final ViewGroup group = callback.getContainer("self");

            // Only an AdRelativeLayout container works, since the download thread adds the image
            // and click handler to it; anything else, null included, reports onFailed.
            if (group != null && group instanceof AdRelativeLayout) {
                final AdRelativeLayout layout = (AdRelativeLayout)group;
                final String image = config.getString("image");
                final String url = config.getString("url");

                // Returns at once; the outcome reaches the callback later from the download thread
                // or the UI thread.
                new ImageDownloadThread(this, config, activity, callback, image, layout, url).start();


            } else {
                callback.onFailed();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    private void skipSelfSplash(Activity activity, AdCallback callback, JSONObject config) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void loadAd(final String slotId, final Activity activity,
            final AdCallback callback, final JSONObject config) {
        if ("banner".equals(slotId)) {
            loadSelfBanner(activity, callback, config);
        } else if ("splash".equals(slotId)) {
            skipSelfSplash(activity, callback, config);
        }
    }
}
