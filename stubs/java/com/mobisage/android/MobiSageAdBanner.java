/*
 * Plain stand-in for the outside ad SDK com.mobisage.android, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.mobisage.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view that requests its ad once it is attached to a window. It stays hidden and
 * answers with {@link IMobiSageAdViewListener#onMobiSageAdViewError}, posted on the main looper.
 */
public class MobiSageAdBanner extends View {

  private IMobiSageAdViewListener listener;

  public MobiSageAdBanner(Context context, String bannerId, String keyword, String searchText) {
    super(context);
    setVisibility(GONE);
  }

  public void setAdRefreshInterval(int interval) {
  }

  public void setAnimeType(int type) {
  }

  public void setMobiSageAdViewListener(IMobiSageAdViewListener listener) {
    this.listener = listener;
  }

  /**
   * Drops the listener: a destroyed banner reports nothing more.
   */
  public void destoryAdView() {
    listener = null;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onMobiSageAdViewError(MobiSageAdBanner.this);
        }
      }
    });
  }
}
