/*
 * Plain stand-in for the outside ad SDK com.baidu.mobads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.baidu.mobads;

/**
 * The kind of ad a view shows.
 */
public enum AdSize {
  Banner
}
