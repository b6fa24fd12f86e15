package com.bravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.MainActivity;
import com.bravira.ui.user.ProfileActivity;
import com.bravira.ui.video.VideoDetailActivity;
import com.bravira.ui.video.VideoListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	private TestServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	static String video(int id, String name) {
		return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"url\":\"\",\"pubRelease\":\"2026-01-0" + id + "\"}";
	}

	static String comment(int seq, int role, int state, String text, String ref) {
		return "{\"seq\":" + seq + ",\"text\":\"" + text + "\",\"state\":" + state + ",\"createTime\":0,\"ref\":" + ref
		        + ",\"user\":{\"user_id\":" + (seq + 10) + ",\"nick\":\"玩家" + seq + "\",\"gender\":1,\"role\":" + role + "}}";
	}

	@Test
	public void categoriesVideosCommentsAndProfiles() throws Exception {
		server = new TestServer();
		server.replies.put("videoHome.php", "{\"status\":1,\"data\":[{\"cate_id\":5,\"name\":\"副本视频\",\"videos\":["
		        + video(1, "火龙") + "]},{\"cate_id\":6,\"name\":\"职业视频\",\"videos\":[]}]}");
		server.replies.put("videoList.php?cateId=5", "{\"status\":1,\"currentPage\":1,\"totalPage\":1,\"data\":["
		        + video(1, "火龙") + "," + video(2, "冰龙") + "]}");
		server.replies.put("videoComments.php?videoId=2", "{\"status\":1,\"currentPage\":1,\"totalPage\":1,\"data\":["
		        + comment(1, 2, 1, "好 http://a.cn", "null") + "," + comment(2, 1, 2, "坏", "null") + ","
		        + comment(3, 1, 1, "同意 http://b.cn", "{\"nick\":\"玩家1\",\"text\":\"好\",\"state\":1}") + "]}");
		server.replies.put("userInfo.php?userId=13", "{\"status\":1,\"data\":{\"user_id\":13,\"nick\":\"玩家3\"}}");
		server.replies.put("userInfo.php", "{\"status\":0,\"code\":404,\"msg\":\"用户不存在\"}");

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> list.getChildCount() == 2);
		assertEquals("副本视频", ((TextView) list.getChildAt(0).findViewById(R.id.videoCate)).getText().toString());
		list.getChildAt(0).findViewById(R.id.jumpVideo).performClick();
		TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(5, next.getLongExtra("cate_id", 0));

		VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
		ListView rows = videos.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> rows.getChildCount() == 1);
		GridView row = (GridView) rows.getChildAt(0);
		row.performItemClick(row.getChildAt(1), 1, 0);
		next = shadowOf(videos).getNextStartedActivity();

		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
		assertEquals("冰龙", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
		ListView comments = detail.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> comments.getChildCount() == 3);
		View deleted = comments.getChildAt(1);
		assertEquals(View.VISIBLE, deleted.findViewById(R.id.delcontent).getVisibility());
		assertEquals(View.GONE, deleted.findViewById(R.id.content).getVisibility());
		TextView quote = comments.getChildAt(2).findViewById(R.id.retcontent);
		assertTrue(quote.getText().toString().startsWith("回复 玩家1\n好"));
		// only a role-2 user's links are live, also when a row is reused for another's comment
		TextView text = comments.getChildAt(0).findViewById(R.id.content);
		assertEquals(1, text.getUrls().length);
		comments.getAdapter().getView(2, comments.getChildAt(0), comments);
		assertEquals(0, text.getUrls().length);
		comments.getChildAt(2).findViewById(R.id.layout_header).performClick();
		next = shadowOf(detail).getNextStartedActivity();

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
		TextView nick = profile.findViewById(R.id.nick);
		TestServer.waitFor(() -> "玩家3".equals(nick.getText().toString()));
		Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user_id", 99L)).setup();
		TestServer.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
