/*
 * One category from the video home reply: its id, its name and the videos listed under it.
 */
package com.bravira.api.data.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCategory {
	private long cateID;
	private String name;
	private List<VideoBrief> videos = new ArrayList<VideoBrief>();

	public VideoCategory(JSONObject json) {
		cateID = json.optLong("cate_id");
		name = json.optString("name");
		// With no "videos" array, the list stays empty and is never null, because it is created
		// with the field. getVideos returns that same list, not a copy.
		JSONArray jsonArray = json.optJSONArray("videos");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				videos.add(new VideoBrief(jsonArray.optJSONObject(i)));
			}
		}
	}

	public long getCateID() {
		return cateID;
	}

	public String getName() {
		return name;
	}

	public List<VideoBrief> getVideos() {
		return videos;
	}
}
