/*
 * Plain stand-in for the outside ad SDK com.google.ads, written from its callers in
 * com.evrator.android.ads. The ad service is not rebuilt: no ad is ever served.
 */
package com.google.ads;

/**
 * An ad that reports to an {@link AdListener}.
 */
public interface Ad {
}
