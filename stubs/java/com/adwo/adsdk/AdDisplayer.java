/*
 * Plain stand-in for the outside ad SDK com.adwo.adsdk, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.adwo.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Requests and shows full-screen ads. It shows nothing: every request is answered with
 * {@link FullScreenAdListener#onFailedToReceiveAd}, posted on the main looper.
 */
public class AdDisplayer {

  private static AdDisplayer instance;

  private FullScreenAdListener listener;

  public static synchronized AdDisplayer getInstance(Context context) {
    if (instance == null) {
      instance = new AdDisplayer();
    }
    return instance;
  }

  public void initParems(String pid, boolean testMode, FullScreenAdListener listener) {
    this.listener = listener;
  }

  public void setDesireAdForm(byte form) {
  }

  public void setDesireAdType(byte type) {
  }

  public void requestFullScreenAd() {
    final FullScreenAdListener target = listener;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (target != null) {
          target.onFailedToReceiveAd(new ErrorCode(ErrorCode.NO_AD));
        }
      }
    });
  }

  public void preLoadFullScreenAd() {
  }

  public void displayFullScreenAd(View view) {
  }

  public void dismissDisplayer() {
  }
}
