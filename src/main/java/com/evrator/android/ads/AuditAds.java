/*
 * Registers the five ad provider classes with the AdManager singleton under the names adwo, baidu,
 * domob, mobisage and ader; ader maps to FallbackAdProvider.
 */
package com.evrator.android.ads;

import com.evrator.android.util.Keep;

public class AuditAds implements Keep {

	public static void register() {
		AdManager.getInstance().registerProvider("adwo", AdwoProvider.class);
		AdManager.getInstance().registerProvider("baidu", BaiduProvider.class);
		AdManager.getInstance().registerProvider("domob", DomobAdProvider.class);
		AdManager.getInstance().registerProvider("mobisage", MobiSageAdProvider.class);
		AdManager.getInstance().registerProvider("ader", FallbackAdProvider.class);
	}

}
