/*
 * Background work the splash waits for: prepare runs on WorkThread, and JumpTask polls isReady.
 */
package com.evrator.android.ads;

public interface SplashWork {

	void prepare();

	boolean isReady();

}
