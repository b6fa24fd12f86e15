/*
 * Sends and registers app-wide broadcasts through the application context. They carry the
 * unread-count tick, the message-tip refresh and the request to open a category's videos. Senders
 * and receivers agree only on these action strings and the "cate_id" extra.
 */
package com.bravira.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bravira.ui.HTApplication;

public class PushMessageClient {
	public static final String ACTION_COUNT_MSG = "com.bravira.action.COUNT_MSG";
	public static final String ACTION_MSG_TIP = "com.bravira.action.MSG_TIP";
	public static final String ACTION_MORE_VIDEO = "com.bravira.action.MORE_VIDEO";

	public static void registerCountMsgReceiver(BroadcastReceiver receiver) {
		// The receiver is registered on the application context, not an activity, so it stays
		// until unregisterCountMsgReceiver is called with the same instance.
		HTApplication.getAppContext().registerReceiver(receiver, new IntentFilter(ACTION_COUNT_MSG));
	}

	public static void unregisterCountMsgReceiver(BroadcastReceiver receiver) {
		HTApplication.getAppContext().unregisterReceiver(receiver);
	}

	public static void sendCountMsgBroadcast() {
		send(new Intent(ACTION_COUNT_MSG));
	}

	public static void sendMsgTipBroadcast() {
		send(new Intent(ACTION_MSG_TIP));
	}

	public static void sendMoreVideoBroadcast(long cateID) {
		// MainActivity reads "cate_id" back with getLongExtra, so the key and the long type must
		// stay the same on both sides.
		send(new Intent(ACTION_MORE_VIDEO).putExtra("cate_id", cateID));
	}

	/**
	 * Goes through HTApplication.getAppContext, which is set only once HTApplication.onCreate has
	 * run.
	 */
	private static void send(Intent intent) {
		HTApplication.getAppContext().sendBroadcast(intent);
	}
}
