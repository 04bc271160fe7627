/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

/**
 * Receives the events of an {@link Ad}.
 */
public interface AdListener {

  void onReceiveAd(Ad ad);

  void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

  void onPresentScreen(Ad ad);

  void onDismissScreen(Ad ad);

  void onLeaveApplication(Ad ad);
}
