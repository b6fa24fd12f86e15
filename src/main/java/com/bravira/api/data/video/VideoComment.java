/*
 * Parses one comment item into its own fields, the author from the nested "user" object and the
 * quoted comment from "ref" when there is one.
 */
package com.bravira.api.data.video;

import com.bravira.api.data.UserBaseInfo;

import org.json.JSONObject;

public class VideoComment {
	private long seq;
	private String text;
	private int state;
	private long createTime;
	private UserBaseInfo userInfo;
	private RefComment refComment;

	public VideoComment(JSONObject json) {
		seq = json.optLong("seq");
		text = json.optString("text");
		state = json.optInt("state");
		createTime = json.optLong("createTime");
		// The author object is always built. refComment stays null when the item has no "ref", so
		// code that shows a reply must check getRefComment for null.
		userInfo = new UserBaseInfo(json.optJSONObject("user"));
		JSONObject ref = json.optJSONObject("ref");
		if (ref != null) {
			refComment = new RefComment(ref);
		}
	}

	public long getSeq() {
		return seq;
	}

	public String getText() {
		return text;
	}

	public int getState() {
		return state;
	}

	public long getCreateTime() {
		return createTime;
	}

	public UserBaseInfo getUserInfo() {
		return userInfo;
	}

	public RefComment getRefComment() {
		return refComment;
	}
}
