/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view. It stays hidden and answers every request with
 * {@link AdListener#onFailedToReceiveAd}, posted on the main looper.
 */
public class AdView extends View implements Ad {

  private AdListener listener;

  public AdView(Activity activity, AdSize size, String adUnitId) {
    super(activity);
    setVisibility(GONE);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
        }
      }
    });
  }

  /**
   * Drops the listener: a destroyed banner reports nothing more.
   */
  public void destroy() {
    listener = null;
  }
}
