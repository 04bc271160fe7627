/*
 * Plain stand-in for the outside ad SDK cn.domob.android.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package cn.domob.android.ads;

/**
 * Receives the events of a {@link DomobSplashAd}.
 */
public interface DomobSplashAdListener {

  void onSplashPresent();

  void onSplashLoadFailed();

  void onSplashDismiss();
}
