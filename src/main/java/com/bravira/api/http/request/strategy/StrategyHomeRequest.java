/*
 * Fetches one page of tags from STRATEGY_HOST, not HOST, and returns it as a StrategyPageList of
 * StrategyTag items along with the page header. The id and the page number are written into the
 * URL, so setId and setCurrentPage must be called before execute. No POST values are sent.
 */
package com.bravira.api.http.request.strategy;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyHomeRequest extends AsyncHttpRequest {

	private long id = 0;
	/**
	 * Pages are numbered from 1. A caller steps this up to get the next page.
	 */
	private long currentPage = 1;

	@Override
	public String getRequestURL() {
		return String.format(Locale.getDefault(), "%s/interface/listTags.php?id=%d&currentPage=%d", STRATEGY_HOST, id,
		        currentPage);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// The header comes from the top level and the items from "data". A reply without "data"
		// still gives an empty page that carries its status and page numbers.
		StrategyPageList pageList = new StrategyPageList(json);

		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				pageList.add(new StrategyTag(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(pageList);
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
}
