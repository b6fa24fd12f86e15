package com.bravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.OnResponseListener;
import com.bravira.api.utils.ToolUtils;
import com.bravira.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final List<String> calls = new ArrayList<>();
	private final List<BaseResponse> responses = new ArrayList<>();

	private AsyncHttpRequest request() {
		AsyncHttpRequest request = new AsyncHttpRequest() {
			@Override
			public String getRequestURL() {
				return HOST + "/interface/post.php";
			}

			@Override
			public void setRequestPostValue(List<NameValuePair> nvps) {
				nvps.add(new BasicNameValuePair("text", "你好 a&b"));
			}

			@Override
			public void parseResponse(BaseResponse response, JSONObject json) {
			}
		};
		request.setOnResponseListener(new OnResponseListener() {
			public void onStart(BaseResponse response) {
			}

			public void onFailure(BaseResponse response) {
				calls.add("failure");
			}

			public void onSuccess(BaseResponse response) {
				calls.add("success");
				responses.add(response);
			}
		});
		return request;
	}

	@Test
	public void hostRepliesAndFailures() throws Exception {
		TestServer server = new TestServer();
		server.replies.put("post.php", "{\"status\":0,\"code\":101,\"msg\":\"请先登录\"}");
		request().executePost();
		TestServer.waitFor(() -> calls.size() == 1);
		assertEquals("success", calls.get(0));
		assertEquals(101, responses.get(0).getError_code());
		assertEquals("请先登录", responses.get(0).getError_msg());
		assertTrue(server.requests.get(0).endsWith(" text=%E4%BD%A0%E5%A5%BD+a%26b"));

		server.replies.clear();
		request().execute();
		TestServer.waitFor(() -> calls.size() == 2);
		assertEquals("failure", calls.get(1));
		server.stop();
	}

	@Test
	public void toVersionJoinsItsParameters() {
		assertTrue(request().toVersion("http://h/p").startsWith("http://h/p?app_version=1.0&platform=2&_key=&market_id=1&"));
		assertTrue(request().toVersion("http://h/p?a=1").startsWith("http://h/p?a=1&app_version=1.0&"));
	}

	@Test
	public void prettyTimeAndLimitString() {
		long now = System.currentTimeMillis() / 1000;
		assertEquals("刚刚", ToolUtils.prettyTime2(now - 30));
		assertEquals("5分钟前", ToolUtils.prettyTime2(now - 300));
		assertEquals("3小时前", ToolUtils.prettyTime2(now - 3 * 3600 - 10));
		assertTrue(ToolUtils.prettyTime2(now - 3 * 86400).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("abc", StringUtils.getLimitString("abc", 3));
		assertEquals("abc...", StringUtils.getLimitString("abcd", 3));
	}
}
