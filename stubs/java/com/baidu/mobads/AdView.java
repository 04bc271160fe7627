/*
 * Plain stand-in for the outside ad SDK com.baidu.mobads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view that requests its ad once it is attached to a window. It stays hidden and
 * answers with {@link AdViewListener#onAdFailed}, posted on the main looper.
 */
public class AdView extends View {

  private AdViewListener listener;

  /**
   * The app's id at the ad service; no service is asked, so it is not kept.
   */
  public static void setAppSid(Context context, String appSid) {
  }

  /**
   * The app's secret at the ad service; no service is asked, so it is not kept.
   */
  public static void setAppSec(Context context, String appSec) {
  }

  public AdView(Context context, AdSize size, String adPlaceId) {
    super(context);
    setVisibility(GONE);
  }

  public void setListener(AdViewListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onAdFailed("no ad");
        }
      }
    });
  }
}
