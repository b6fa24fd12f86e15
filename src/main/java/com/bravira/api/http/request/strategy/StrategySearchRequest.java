/*
 * Searches guide articles by keyword, one page at a time, with a GET to STRATEGY_HOST, and parses
 * the reply into a StrategyPageList of StrategyArticle entries. Set the key before executing; the
 * page starts at 1.
 */
package com.bravira.api.http.request.strategy;

import android.net.Uri;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.strategy.StrategyArticle;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategySearchRequest extends AsyncHttpRequest {
	private String key;
	private long currentPage = 1;

	@Override
	public String getRequestURL() {
		// Uri.encode percent-encodes the keyword so spaces or symbols cannot split the query; for
		// example, a b becomes a%20b.
		return String.format(Locale.getDefault(), "%s/interface/searchArticles.php?key=%s&currentPage=%d",
		        STRATEGY_HOST, Uri.encode(key), currentPage);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		StrategyPageList pageList = new StrategyPageList(json);

		// Missing data yields an empty list; elements are wrapped in array order.
		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				pageList.add(new StrategyArticle(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(pageList);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
}
