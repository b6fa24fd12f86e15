/*
 * Posts countTask on the main looper one interval after the service is created. Each run
 * broadcasts the count action and posts itself again, so the ticks repeat until onDestroy removes
 * the pending run.
 */
package com.bravira.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

// no push channel exists: while it runs, it has the open home screen ask for the unread count once a minute
public class PushService extends Service {
	private final static long COUNT_INTERVAL = 60 * 1000;

	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable countTask = new Runnable() {
		@Override
		public void run() {
			PushMessageClient.sendCountMsgBroadcast();
			handler.postDelayed(this, COUNT_INTERVAL);
		}
	};

	public static void startService(Context context) {
		context.startService(new Intent(context, PushService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The first tick waits a full minute instead of firing straight away.
		handler.postDelayed(countTask, COUNT_INTERVAL);
	}

	@Override
	public void onDestroy() {
		// Removing the pending run before super.onDestroy stops the self-rescheduling loop.
		// Without it, the handler would keep broadcasting after the service is gone.
		handler.removeCallbacks(countTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused with null, so the service runs only through startService.
		return null;
	}
}
