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
 * A banner view that requests its ad once it is attached to a window. It stays hidden and
 * answers with {@link AdListener#onFailedToReceiveAd}, posted on the main looper.
 */
public class AdwoAdView extends View {

  private AdListener listener;

  public AdwoAdView(Context context, String pid, boolean testMode, int refreshSeconds) {
    super(context);
    setVisibility(GONE);
  }

  public void setAnimationType(int type) {
  }

  public void setRequestInterval(int seconds) {
  }

  public void setListener(AdListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onFailedToReceiveAd(AdwoAdView.this, new ErrorCode(ErrorCode.NO_AD));
        }
      }
    });
  }
}
