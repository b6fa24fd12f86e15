package com.bravira.api.data.strategy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds one tag's category id, tag id, name and icon. StrategyHomeRequest builds one for each item
 * of its "data" array.
 */
public class StrategyTag implements Serializable {
	private static final long serialVersionUID = 1L;

	private long cat_id;
	private long tag_id;
	private String name;
	private String icon;

	/**
	 * Every field is read with an opt getter, so a missing key gives 0 or the library's default
	 * string instead of throwing.
	 */
	public StrategyTag(JSONObject json) {
		cat_id = json.optLong("cat_id");
		tag_id = json.optLong("tag_id");
		name = json.optString("name");
		icon = json.optString("icon");
	}

	public long getCat_id() {
		return cat_id;
	}

	public long getTag_id() {
		return tag_id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
