/*
 * Fetches a page of one video's comments and parses it into a StrategyPageList of VideoComment,
 * the same page type the tag and video lists use. videoId and currentPage are read each time the
 * URL is built, so VideoDetailActivity pages by changing currentPage and calling execute again.
 */
package com.bravira.api.http.request.video;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.video.VideoComment;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentRequest extends AsyncHttpRequest {
	private long videoId;
	/**
	 * Starts at 1. VideoDetailActivity raises it by one for a pull-up, resets it to 1 for a
	 * pull-down and lowers it again when a pull-up fails.
	 */
	private long currentPage = 1;

	@Override
	public String getRequestURL() {
		return String.format(Locale.getDefault(), "%s/interface/videoComments.php?videoId=%d&currentPage=%d", HOST, videoId,
		        currentPage);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// The items are added in reply order and stored as Object. The adapter receives them as
		// plain list elements.
		StrategyPageList pageList = new StrategyPageList(json);

		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				pageList.add(new VideoComment(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(pageList);
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
}
