/*
 * Drives the Adwo full-screen splash through the static AdwoProvider.displayer, which loadSplash
 * must have set. A received ad is preloaded and reported with onReceived, and a completed load
 * sets splashLoaded and displays over the provider's splashView. A dismiss reports onDismissed and
 * a failure reports onFailed.
 */
package com.evrator.android.ads;

import com.adwo.adsdk.ErrorCode;
import com.adwo.adsdk.FullScreenAdListener;

class AdwoFullScreenListener implements FullScreenAdListener {
    final AdwoProvider parent;
    final AdCallback callback;

    AdwoFullScreenListener(AdwoProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onAdDismiss() {
        AdLog.log(AdwoProvider.TAG, "onAdDismiss");
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onFailedToReceiveAd(ErrorCode errorCode) {
        AdLog.log(AdwoProvider.TAG, "onFailedToReceiveAd");
        // One specific error code gets an extra log line; every failure still reports onFailed.
        if (errorCode.getErrorCode() == 36) {
            AdLog.log(AdwoProvider.TAG, "onFailedToReceiveAd downloading resources failed.");
        }
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onLoadAdComplete() {
        // Set before display so the pending AdwoSplashTimeoutTask no longer reports onFailed.
        parent.splashLoaded = true;
        AdLog.log(AdwoProvider.TAG, "onLoadAdComplete");
        AdwoProvider.displayer.displayFullScreenAd(parent.splashView);
    }

    @Override
    public void onReceiveAd() {
        AdLog.log(AdwoProvider.TAG, "onReceiveAd");
        AdwoProvider.displayer.preLoadFullScreenAd();
        if (callback != null) {
            callback.onReceived(null, "adwo");
        }
    }
}
