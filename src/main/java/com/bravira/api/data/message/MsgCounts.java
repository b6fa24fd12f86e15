/*
 * Holds the total unread count, built either from a reply's "all" field or from the number that
 * HTApplication stored.
 */
package com.bravira.api.data.message;

import org.json.JSONObject;

public class MsgCounts {
	private long all;

	public MsgCounts(JSONObject json) {
		all = json.optLong("all");
	}

	public MsgCounts(long all) {
		this.all = all;
	}

	public long getAll() {
		return all;
	}
}
