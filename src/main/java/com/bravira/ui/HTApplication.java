/*
 * Keeps the running Application in a static field from onCreate, so static helpers can reach a
 * Context, resources and preferences without being passed one. The unread total is stored under
 * one long key in a private preferences file.
 */
package com.bravira.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravira.api.data.MsgRemind;
import com.bravira.api.data.message.MsgCounts;
import com.bravira.daotachuanqi.BuildConfig;
import com.bravira.daotachuanqi.R;

public class HTApplication extends Application {
	public static final boolean DEBUG = BuildConfig.DEBUG;

	private static HTApplication instance;
	/**
	 * One shared MsgRemind with its default switches. Nothing here saves it.
	 */
	private static MsgRemind msgRemind = new MsgRemind();

	@Override
	public void onCreate() {
		super.onCreate();
		// Every static helper here reads instance, so none of them may be called before this
		// assignment.
		instance = this;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static String getMarketID() {
		return instance.getString(R.string.market_id);
	}

	public static MsgRemind getMsgRemind() {
		return msgRemind;
	}

	// the unread counts are kept in preferences, so that they outlive the process
	public static MsgCounts getMsgCounts() {
		return new MsgCounts(preferences().getLong("msg_all", 0));
	}

	public static void setMsgCounts(MsgCounts msgCounts) {
		// apply updates the in-memory preferences at once and writes to disk later, so a
		// getMsgCounts call right after already sees the new total.
		preferences().edit().putLong("msg_all", msgCounts.getAll()).apply();
	}

	private static SharedPreferences preferences() {
		return instance.getSharedPreferences("msg_counts", MODE_PRIVATE);
	}
}
