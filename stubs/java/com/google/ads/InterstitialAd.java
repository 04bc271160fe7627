/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. It shows nothing and answers every request with
 * {@link AdListener#onFailedToReceiveAd}, posted on the main looper, so a listener set just after
 * {@link #loadAd} still hears it.
 */
public class InterstitialAd implements Ad {

  private AdListener listener;

  public InterstitialAd(Activity activity, String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
        }
      }
    });
  }

  /**
   * There is never an ad to show.
   */
  public void show() {
  }
}
