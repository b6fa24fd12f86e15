package com.bravira.api.data.video;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds a video's id, name, cover URL and release text. It is Serializable because
 * VideoDetailActivity reads it back with getSerializableExtra under "video".
 */
public class VideoBrief implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String url;
	private String pubRelease;

	public VideoBrief(JSONObject json) {
		id = json.optLong("id");
		name = json.optString("name");
		url = json.optString("url");
		// pubRelease is kept as the reply's text and is never parsed into a time.
		pubRelease = json.optString("pubRelease");
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	// the cover image
	public String getUrl() {
		return url;
	}

	public String getPubRelease() {
		return pubRelease;
	}
}
