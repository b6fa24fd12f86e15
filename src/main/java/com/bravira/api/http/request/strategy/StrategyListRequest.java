/*
 * Fetches one page of guide articles for a category and tag id as a GET against STRATEGY_HOST and
 * turns the reply into a StrategyPageList of StrategyArticle entries. Call the setters before
 * execute(); all three values start at 1.
 */
package com.bravira.api.http.request.strategy;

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

public class StrategyListRequest extends AsyncHttpRequest {

	private long cat_id = 1;
	private long tag_id = 1;
	private long currentPage = 1;

	@Override
	public String getRequestURL() {
		// The URL already holds '?', so toVersion appends its parameters with '&'; with the
		// defaults it ends in listArticles.php?id=1&tagId=1&currentPage=1.
		return String.format(Locale.getDefault(),
		        "%s/interface/listArticles.php?id=%d&tagId=%d&currentPage=%d", STRATEGY_HOST, cat_id, tag_id, currentPage);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		StrategyPageList pageList = new StrategyPageList(json);

		// A missing or non-array data field leaves the page list empty instead of failing.
		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				pageList.add(new StrategyArticle(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(pageList);

	}

	public long getCat_id() {
		return cat_id;
	}

	public void setCat_id(long id) {
		this.cat_id = id;
	}

	public long getTag_id() {
		return tag_id;
	}

	public void setTag_id(long tag_id) {
		this.tag_id = tag_id;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

}
