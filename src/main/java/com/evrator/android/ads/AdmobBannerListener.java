/*
 * Turns AdMob banner events into AdCallback calls: a failed request reports onFailed, and a
 * received ad reports onReceived with no container and provider "admob". Dismiss, leave and
 * present events do nothing.
 */
package com.evrator.android.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdmobBannerListener implements AdListener {
    final AdmobProvider parent;
    final AdCallback callback;

    AdmobBannerListener(AdmobProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onDismissScreen(Ad ad) {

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
        if (callback != null) {
            callback.onReceived(null, "admob");
        }
    }
}
