package com.evrator.android.util;

class AdsConfigThread extends Thread {
	final MainApplication app;
	private final String key;
	private final String url;

	/**
	 * The first string is the server address and the second is the key, in that order.
	 */
	AdsConfigThread(MainApplication app, String url, String key) {
		this.app = app;
		this.url = url;
		this.key = key;
	}

	/**
	 * Decodes the reply as GBK and saves it as ads_config_<key>. An empty reply or any exception
	 * leaves the stored value as it was.
	 */
	public void run() {
		try {
			byte[] reply = this.app.postRequest(this.url,
					new Object[] { this.key });
			String data = null;
			if ((reply != null) && (reply.length > 0)) {
				data = new String(reply, "gbk");
			}
			if (Utils.isNotEmpty(data)) {
				this.app.putPrefString("ads_config_" + key, data);
			}
		} catch (Exception e) {

		}
	}
}
