/*
 * Copies a user's id, nick, avatar, gender and role out of one JSON object when it is built. The
 * getters only read those copies, and later changes to the JSON don't reach them.
 */
package com.bravira.api.data;

import org.json.JSONObject;

public class UserBaseInfo {
	private long userID;
	private String nick;
	private String avatar;
	private int gender;
	private int role;

	public UserBaseInfo(JSONObject json) {
		// The JSON key "user_id" fills userID. A missing key gives 0.
		userID = json.optLong("user_id");
		nick = json.optString("nick");
		avatar = json.optString("avatar");
		gender = json.optInt("gender");
		role = json.optInt("role");
	}

	public long getUserID() {
		return userID;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getRole() {
		return role;
	}
}
