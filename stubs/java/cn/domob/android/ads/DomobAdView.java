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
 * A banner view that requests its ad once it is attached to a window. It stays hidden and
 * answers with {@link DomobAdEventListener#onDomobAdFailed}, posted on the main looper.
 */
public class DomobAdView extends View {

  private DomobAdEventListener listener;

  public DomobAdView(Context context, String publisherId, String placementId, String size) {
    super(context);
    setVisibility(GONE);
  }

  public void setRefreshable(boolean refreshable) {
  }

  public void setAdEventListener(DomobAdEventListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onDomobAdFailed(DomobAdView.this, DomobAdManager.ErrorCode.NO_FILL);
        }
      }
    });
  }
}
