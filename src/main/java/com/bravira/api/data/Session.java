/*
 * Gives one process-wide Session, created when the class loads, whose getter returns the key it
 * holds.
 */
package com.bravira.api.data;

public class Session {
	private static Session session = new Session();

	// the signed-in key; sign-in is not part of this app, so nobody is signed in
	private String key = "";

	public static Session sharedSession() {
		return session;
	}

	public String getKey() {
		return key;
	}
}
