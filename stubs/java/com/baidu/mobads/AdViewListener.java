/*
 * Plain stand-in for the outside ad SDK com.baidu.mobads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Receives the events of an {@link AdView}.
 */
public interface AdViewListener {

  void onAdReady(AdView adView);

  void onAdShow(JSONObject info);

  void onAdClick(JSONObject info);

  void onAdFailed(String reason);

  void onAdSwitch();

  void onVideoStart();

  void onVideoFinish();

  void onVideoClickAd();

  void onVideoClickClose();

  void onVideoClickReplay();

  void onVideoError();
}
