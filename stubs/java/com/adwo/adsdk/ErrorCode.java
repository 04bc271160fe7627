/*
 * Plain stand-in for the outside ad SDK com.adwo.adsdk, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.adwo.adsdk;

/**
 * Why no ad came, as a number.
 */
public class ErrorCode {

  /**
   * The code of a request that no ad answered.
   */
  static final int NO_AD = 0;

  private final int errorCode;

  ErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
