/*
 * Plain stand-in for the outside ad SDK cn.domob.android.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package cn.domob.android.ads;

import android.content.Context;

/**
 * Receives the events of a {@link DomobAdView}.
 */
public interface DomobAdEventListener {

  void onDomobAdReturned(DomobAdView adView);

  void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

  void onDomobAdClicked(DomobAdView adView);

  void onDomobAdOverlayPresented(DomobAdView adView);

  void onDomobAdOverlayDismissed(DomobAdView adView);

  void onDomobLeaveApplication(DomobAdView adView);

  Context onDomobAdRequiresCurrentContext();
}
