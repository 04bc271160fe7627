package com.evrator.android.util;

class AdsConfigThread extends Thread {
	final MainApplication app;
	private final String key;
	private final String apiMethod;

	/**
	 * The first string is the API method and the second is the key, in that order.
	 */
	AdsConfigThread(MainApplication mainApplication, String str1, String str2) {
		this.app = mainApplication;
		this.apiMethod = str1;
		this.key = str2;
	}

	/**
	 * Decodes the reply as GBK and saves it as ads_config_<key>. An empty reply or any exception
	 * leaves the stored value as it was.
	 */
	public void run() {
		try {
			byte[] arrayOfByte = this.app.postRequest(this.apiMethod,
					new Object[] { this.key });
			String data = null;
			if ((arrayOfByte != null) && (arrayOfByte.length > 0)) {
				data = new String(arrayOfByte, "gbk");
			}
			if (Utils.isNotEmpty(data)) {
				this.app.putPrefString("ads_config_" + key, data);
			}
		} catch (Exception e) {

		}
	}
}
