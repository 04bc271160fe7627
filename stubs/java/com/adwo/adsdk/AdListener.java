/*
 * Plain stand-in for the outside ad SDK com.adwo.adsdk, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.adwo.adsdk;

/**
 * Receives the results of an {@link AdwoAdView}.
 */
public interface AdListener {

  void onReceiveAd(AdwoAdView adView);

  void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode);
}
