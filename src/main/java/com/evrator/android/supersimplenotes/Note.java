/*
 * Plain value object for one note row. It can be built from database fields or from a Bundle, and
 * turned back into a Bundle whose keys are the table's column names, so a note can be passed
 * between screens and rebuilt. Only order can change after construction.
 */
package com.evrator.android.supersimplenotes;

import android.os.Bundle;

public class Note {
	private long id;
	private String title;
	private String body;
	private String password;
	private long updateTime;
	/**
	 * A positive order sorts the note first in searches and colours its title, while 0 leaves it
	 * unpinned.
	 */
	private int order = 0;

	public Note(long id, String title, String body, String password,
			long updateTime, int order) {
		this.id = id;
		this.title = title;
		this.body = body;
		this.password = password;
		this.updateTime = updateTime;
		this.order = order;
	}

	/**
	 * Missing keys read as 0 for the numbers and null for the strings, so a Bundle without _id
	 * gives id 0.
	 */
	public Note(Bundle bundle) {
		this.id = bundle.getLong("_id");
		this.title = bundle.getString("title");
		this.body = bundle.getString("body");
		this.password = bundle.getString("password");
		this.updateTime = bundle.getLong("update_time");
		this.order = bundle.getInt("_order");
	}

	public long getId() {
		return id;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getPassword() {
		return password;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putLong("_id", id);
		bundle.putString("title", title);
		bundle.putString("body", body);
		bundle.putString("password", password);
		bundle.putLong("update_time", updateTime);
		bundle.putInt("_order", order);

		return bundle;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getOrder() {
		return order;
	}

}
