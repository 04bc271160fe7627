/*
 * Single cleanup hook, implemented by MobiSageReleaser to destroy a banner.
 */
package com.evrator.android.ads;

public interface Releasable {
	void release();
}
