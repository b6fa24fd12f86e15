package com.bravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bravira.api.data.strategy.StrategyArticle;
import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.MainActivity;
import com.bravira.ui.strategy.StrategyDetailActivity;
import com.bravira.ui.strategy.StrategyHomeActivity;
import com.bravira.ui.strategy.StrategyListActivity;
import com.bravira.ui.strategy.StrategySearchActivity;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
	private TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static String page(int current, int total, String... items) {
		return "{\"status\":0,\"currentPage\":" + current + ",\"totalPage\":" + total + ",\"data\":["
		        + String.join(",", items) + "]}";
	}

	static String tag(int tagId, String name) {
		return "{\"cat_id\":1,\"tag_id\":" + tagId + ",\"name\":\"" + name + "\",\"icon\":\"\"}";
	}

	static String article(String title) {
		return "{\"title\":\"" + title + "\",\"icon\":\"\",\"url\":\"http://127.0.0.1/a/" + title + ".html\"}";
	}

	@Test
	public void homeShowsTagsThreeARowAndOpensEachScreen() {
		server.replies.put("listTags.php", page(1, 1, tag(11, "装备"), tag(12, "副本"), tag(13, "职业"), tag(14, "玩家交流")));
		StrategyHomeActivity home = Robolectric.setupActivity(StrategyHomeActivity.class);
		ListView list = home.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> list.getChildCount() == 2);
		assertTrue(server.requests.get(0).startsWith("/interface/listTags.php?id=0&currentPage=1&"));

		GridView row = (GridView) list.getChildAt(0);
		assertEquals(3, row.getChildCount());
		row.performItemClick(row.getChildAt(1), 1, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(StrategyListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(12, ((StrategyTag) next.getSerializableExtra("tag")).getTag_id());

		row = (GridView) list.getChildAt(1);
		row.performItemClick(row.getChildAt(0), 0, 0);
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.ly_search_layout).performClick();
		assertEquals(StrategySearchActivity.class.getName(),
		        shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		server.replies.clear();
		Robolectric.setupActivity(StrategyHomeActivity.class);
		TestServer.waitFor(() -> "加载分类失败\n网络问题".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listShowsTheTagsArticlesAndLoadsMoreWhileThereAreMore() throws Exception {
		server.replies.put("listArticles.php?id=3&tagId=7&currentPage=1", page(1, 2, article("a1"), article("a2"), article("a3")));
		StrategyTag tag = new StrategyTag(new JSONObject("{\"cat_id\":3,\"tag_id\":7,\"name\":\"副本\"}"));
		StrategyListActivity activity = Robolectric
		        .buildActivity(StrategyListActivity.class, new Intent().putExtra("tag", tag)).setup().get();
		ListView list = activity.findViewById(R.id.listViewData);
		// page 2 fails at first; the next pull-up asks for it again
		TestServer.waitFor(() -> "加载列表失败\n网络问题".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.requests.get(0).startsWith("/interface/listArticles.php?id=3&tagId=7&currentPage=1&"));
		server.replies.put("listArticles.php?id=3&tagId=7&currentPage=2", page(2, 2, article("a4")));
		((PullToRefreshListView) list).onScroll(list, 0, 3, 3);
		TestServer.waitFor(() -> list.getChildCount() == 4);
		Thread.sleep(200);
		TestServer.waitFor(() -> true);
		assertEquals(3, server.requests.size());

		// a drag down from the top reloads page 1, once though both listeners are set
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		TestServer.waitFor(() -> server.count("currentPage=1&") == 2);
		Thread.sleep(200);
		TestServer.waitFor(() -> true);
		assertEquals(2, server.count("currentPage=1&"));

		list.getChildAt(3).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StrategyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a4", ((StrategyArticle) next.getSerializableExtra("article")).getTitle());
	}

	@Test
	public void searchAsksForTheKeyAndRefusesAnEmptyOne() {
		server.replies.put("searchArticles.php", page(1, 1, article("火龙 打法")));
		StrategySearchActivity activity = Robolectric.setupActivity(StrategySearchActivity.class);
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests.size());

		((EditText) activity.findViewById(R.id.search_key)).setText("火龙 打法");
		activity.findViewById(R.id.btn_search).performClick();
		ListView list = activity.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> list.getChildCount() == 1);
		assertTrue(server.requests.get(0).contains("key=%E7%81%AB%E9%BE%99%20%E6%89%93%E6%B3%95&currentPage=1&"));
	}

	@Test
	public void articlePageLoadsTheUrlAndRefreshes() throws Exception {
		StrategyArticle article = new StrategyArticle(new JSONObject("{\"title\":\"t\",\"url\":\"http://127.0.0.1/a/1.html\"}"));
		StrategyDetailActivity activity = Robolectric
		        .buildActivity(StrategyDetailActivity.class, new Intent().putExtra("article", article)).setup().get();
		WebView webview = activity.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/a/1.html", shadowOf(webview).getLastLoadedUrl());
		activity.findViewById(R.id.sys_header_right_img).performClick();
		assertEquals(1, shadowOf(webview).getReloadInvocations());
	}
}
