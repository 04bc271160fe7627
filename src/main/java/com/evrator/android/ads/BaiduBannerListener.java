/*
 * Traces every Baidu banner event and forwards three of them: a click reports onClicked("baidu"),
 * a failure reports onFailed, and an ad switch reports onShowing("baidu"). Ready, show and the
 * video events are only logged.
 */
package com.evrator.android.ads;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class BaiduBannerListener implements AdViewListener {
    final BaiduProvider provider;
    final AdCallback callback;

    BaiduBannerListener(BaiduProvider provider, AdCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdClick(JSONObject info) {
        AdLog.trace("", "onAdClick "
                + info.toString());
        if (callback != null) {
            callback.onClicked("baidu");
        }
    }

    @Override
    public void onAdFailed(String reason) {
        AdLog.trace("", "onAdFailed "
                + reason);
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        AdLog.trace("", "onAdReady "
                + adView);

    }

    @Override
    public void onAdShow(JSONObject info) {
        AdLog.trace("", "onAdShow " + info.toString());
    }

    @Override
    public void onAdSwitch() {
        AdLog.trace("", "onAdSwitch");
        if (callback != null) {
            callback.onShowing("baidu");
        }
    }

    /**
     * Video callbacks from here down only write trace logs and reach no AdCallback method.
     */
    @Override
    public void onVideoClickAd() {
        AdLog.trace("", "onVideoFinish");
    }

    @Override
    public void onVideoClickClose() {
        AdLog.trace("", "onVideoFinish");
    }

    @Override
    public void onVideoClickReplay() {
        AdLog.trace("", "onVideoFinish");
    }

    @Override
    public void onVideoError() {
        AdLog.trace("", "onVideoFinish");
    }

    // 视频的回调
    @Override
    public void onVideoFinish() {
        AdLog.trace("", "onVideoFinish");
    }

    @Override
    public void onVideoStart() {
        AdLog.trace("", "onVideoStart");
    }
}
