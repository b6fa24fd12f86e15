package com.bravira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravira.service.PushMessageClient;
import com.bravira.service.PushService;
import com.bravira.ui.HTApplication;
import com.bravira.ui.MainActivity.MainActivity;
import com.bravira.ui.strategy.StrategyHomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private TestServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private void tick(int unread) throws InterruptedException {
		server.replies.put("msgCounts.php", "{\"status\":1,\"data\":{\"all\":" + unread + "}}");
		long asked = server.count("msgCounts.php");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		TestServer.waitFor(() -> server.count("msgCounts.php") > asked);
		Thread.sleep(200);
		TestServer.waitFor(() -> true);
	}

	@Test
	public void unreadCountFromThePushServiceNotifiesUntilMainActivityOpens() throws Exception {
		server = new TestServer();
		server.replies.put("listTags.php", StrategyTest.page(1, 1));
		ActivityController<StrategyHomeActivity> home = Robolectric.buildActivity(StrategyHomeActivity.class).setup();
		Robolectric.buildService(PushService.class).create();
		NotificationManager nm = (NotificationManager) HTApplication.getAppContext()
		        .getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(nm);

		tick(3);
		TestServer.waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("新通知", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("你有3条新消息", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, HTApplication.getMsgCounts().getAll());

		Robolectric.buildActivity(MainActivity.class, open).setup();
		assertEquals(0, notifications.size());
		tick(0);
		assertEquals(0, notifications.size());
		tick(2);
		TestServer.waitFor(() -> notifications.size() == 1);

		// a closed home screen no longer asks for the count
		home.destroy();
		long asked = server.count("msgCounts.php");
		PushMessageClient.sendCountMsgBroadcast();
		TestServer.waitFor(() -> true);
		Thread.sleep(200);
		assertEquals(asked, server.count("msgCounts.php"));
	}
}
