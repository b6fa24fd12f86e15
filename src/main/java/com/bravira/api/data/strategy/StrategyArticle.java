/*
 * Holds an article's title, icon and url, copied from JSON when it is built. It is Serializable,
 * so it can be passed as an Intent or Bundle extra.
 */
package com.bravira.api.data.strategy;

import java.io.Serializable;

import org.json.JSONObject;

public class StrategyArticle implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String icon;
	private String url;

	public StrategyArticle(JSONObject json) {
		title = json.optString("title");
		icon = json.optString("icon");
		url = json.optString("url");
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}
