/*
 * Plain stand-in for the outside ad SDK com.mobisage.android, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.mobisage.android;

/**
 * Receives the events of a {@link MobiSageAdBanner}.
 */
public interface IMobiSageAdViewListener {

  void onMobiSageAdViewShow(Object adview);

  void onMobiSageAdViewUpdate(Object adview);

  void onMobiSageAdViewHide(Object adview);

  void onMobiSageAdViewClick(Object adview);

  void onMobiSageAdViewClose(Object adview);

  void onMobiSageAdViewError(Object adview);
}
