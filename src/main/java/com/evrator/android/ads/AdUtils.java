/*
 * Empty final class that declares no members.
 */
package com.evrator.android.ads;

public final class AdUtils {

}
