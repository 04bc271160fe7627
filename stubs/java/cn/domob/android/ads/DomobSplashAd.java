/*
 * Plain stand-in for the outside ad SDK cn.domob.android.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash ad that starts loading when it is made. No ad ever loads: it is never ready and its
 * listener hears {@link DomobSplashAdListener#onSplashLoadFailed}, posted on the main looper.
 */
public class DomobSplashAd {

  /**
   * How the splash covers the screen.
   */
  public enum DomobSplashMode {
    DomobSplashModeFullScreen
  }

  private DomobSplashAdListener listener;

  public DomobSplashAd(Context context, String publisherId, String placementId,
      DomobSplashMode mode) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onSplashLoadFailed();
        }
      }
    });
  }

  public void setSplashAdListener(DomobSplashAdListener listener) {
    this.listener = listener;
  }

  public boolean isSplashAdReady() {
    return false;
  }

  /**
   * There is never an ad to show over the view.
   */
  public void splash(Context context, View view) {
  }
}
