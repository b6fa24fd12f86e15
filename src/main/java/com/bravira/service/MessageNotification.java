/*
 * Shows one message notification at a time, with a green light, optional sound and vibration taken
 * from the reminder settings, and a tap that opens MainActivity. A lazily created shared instance
 * holds the NotificationManager and an isShow flag, and cleanNotify clears both the notification
 * and the flag.
 */
package com.bravira.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.bravira.daotachuanqi.R;
import com.bravira.ui.HTApplication;
import com.bravira.ui.MainActivity.MainActivity;

public class MessageNotification {
	private static MessageNotification uniqueInstance = null;
	private NotificationManager nm = null;
	private boolean isShow = false;

	private MessageNotification() {
		nm = (NotificationManager) HTApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static MessageNotification shareInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new MessageNotification();
		}
		return uniqueInstance;
	}

	public void NotifyMessage(CharSequence title, CharSequence msg) {
		// Later messages are dropped, not queued, until cleanNotify resets the flag.
		if (!isShow) {
			isShow = true;
			Notification nf = new Notification();
			nf.icon = R.drawable.app_icon;
			nf.tickerText = msg;
			nf.flags |= Notification.FLAG_SHOW_LIGHTS;
			nf.ledARGB = Color.GREEN;
			nf.ledOnMS = 5000;

			if (HTApplication.getMsgRemind().isMsg_sound()) {
				nf.sound = Uri.parse("android.resource://" + HTApplication.getAppContext().getPackageName()
				        + "/" + R.raw.msg_tone);
			}

			// Android reads this as wait 0 ms, vibrate 500 ms, pause 500 ms, vibrate 500 ms.
			long[] vibrate = { 0, 500, 500, 500 };
			if (HTApplication.getMsgRemind().isVibration()) {
				nf.vibrate = vibrate;
			}

			Intent intent = new Intent(HTApplication.getAppContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("onMessage", 1);
			PendingIntent pd = PendingIntent.getActivity(HTApplication.getAppContext(), 0, intent, 0);
			// recoverBuilder carries the icon, ticker, light, sound and vibration set above into a
			// builder before the title, text and tap intent are added.
			nf = Notification.Builder.recoverBuilder(HTApplication.getAppContext(), nf).setContentTitle(title).setContentText(msg).setContentIntent(pd).build();
			// notify and cancel both use id 0, so each notification replaces the last one and
			// cleanNotify removes it.
			nm.notify(0, nf);
		}
	}

	public void cleanNotify() {
		Log.i("clean", "Notify");
		nm.cancel(0);
		isShow = false;
	}

}
