/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

/**
 * The size of a banner.
 */
public class AdSize {

  public static final AdSize BANNER = new AdSize();

  private AdSize() {
  }
}
