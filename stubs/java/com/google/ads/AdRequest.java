/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

import android.location.Location;

/**
 * A request for an ad, optionally with the device's location.
 */
public class AdRequest {

  /**
   * Why no ad came.
   */
  public enum ErrorCode {
    NO_FILL
  }

  /**
   * No ad service is asked, so the location goes nowhere.
   */
  public void setLocation(Location location) {
  }
}
