/*
 * Copies the quoted comment's nick, text and state. VideoComment builds one only when its item has
 * a "ref" object.
 */
package com.bravira.api.data.video;

import org.json.JSONObject;

// the comment that a comment replies to
public class RefComment {
	private String nick;
	private String text;
	private int state;

	public RefComment(JSONObject json) {
		nick = json.optString("nick");
		text = json.optString("text");
		state = json.optInt("state");
	}

	public String getNick() {
		return nick;
	}

	public String getText() {
		return text;
	}

	public int getState() {
		return state;
	}
}
