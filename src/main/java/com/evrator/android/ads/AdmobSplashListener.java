/*
 * Turns AdMob interstitial events into AdCallback calls for the splash slot. A dismiss reports
 * onDismissed and a failure reports onFailed. A received ad sets the provider's splashReady flag,
 * reports onReceived, then shows the interstitial.
 */
package com.evrator.android.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdmobSplashListener implements AdListener {
    final AdmobProvider parent;
    final AdCallback callback;

    AdmobSplashListener(AdmobProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onDismissScreen(Ad ad) {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onReceiveAd(Ad ad) {
        parent.splashReady = true;
        if (callback != null) {
            callback.onReceived(null, "admob");
        }
        // Only the provider's current splashAd is shown; an ad from an earlier load that a newer
        // one has replaced is not.
        if (ad == parent.splashAd) {
            parent.splashAd.show();
        }
    }
}
