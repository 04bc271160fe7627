/*
 * Plain stand-in for the outside ad SDK com.adwo.adsdk, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.adwo.adsdk;

/**
 * Receives the events of the full-screen ad that {@link AdDisplayer} requests.
 */
public interface FullScreenAdListener {

  void onReceiveAd();

  void onLoadAdComplete();

  void onFailedToReceiveAd(ErrorCode errorCode);

  void onAdDismiss();
}
