/*
 * Plain stand-in for the outside ad SDK cn.domob.android.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package cn.domob.android.ads;

/**
 * Holds the SDK's shared types.
 */
public class DomobAdManager {

  /**
   * Why no ad came.
   */
  public enum ErrorCode {
    NO_FILL
  }
}
