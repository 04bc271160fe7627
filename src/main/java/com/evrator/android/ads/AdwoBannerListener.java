/*
 * Turns Adwo banner events into AdCallback calls: a failed request reports onFailed, and a
 * received ad reports onReceived with no container and provider "adwo".
 */
package com.evrator.android.ads;

import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;

class AdwoBannerListener implements AdListener {
    final AdwoProvider parent;
    final AdCallback callback;

    AdwoBannerListener(AdwoProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onReceiveAd(AdwoAdView adView) {
        if (callback != null) {
            callback.onReceived(null, "adwo");
        }
    }
}
