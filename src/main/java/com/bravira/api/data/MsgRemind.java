/*
 * Holds the message alert switches for sound and vibration, both on until changed.
 */
package com.bravira.api.data;

public class MsgRemind {
	private boolean msg_sound = true;
	private boolean vibration = true;

	public boolean isMsg_sound() {
		return msg_sound;
	}

	public boolean isVibration() {
		return vibration;
	}
}
