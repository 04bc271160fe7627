/*
 * Callback used by AdManager.showBanner. Every provider gets the banner layout as its container,
 * and when the self provider skips, weighted banner selection runs again on the UI thread through
 * BannerLoader.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

class BannerHostProvider extends DefaultAdCallback {

    final AdManager manager;
    final AdRelativeLayout layout;
    final Activity activity;

    BannerHostProvider(AdManager manager, AdRelativeLayout layout, Activity activity) {
        this.manager = manager;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public ViewGroup getContainer(String provider) {
        return layout;
    }

    @Override
    public void onSkipped(String provider) {
        if (provider.equals("self")) {
            activity.runOnUiThread(new BannerLoader(this));
        }
    }

}
