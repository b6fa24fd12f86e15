/*
 * Fetches the video home screen from HOST with no parameters and returns a plain ArrayList of
 * VideoCategory, each with its own videos. There is no page header, and MainActivity replaces its
 * whole list with the result.
 */
package com.bravira.api.http.request.video;

import com.bravira.api.data.video.VideoCategory;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoHomeRequest extends AsyncHttpRequest {

	@Override
	public String getRequestURL() {
		return HOST + "/interface/videoHome.php";
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// A missing "data" array still gives an empty list, so MainActivity's cast works and the
		// screen is cleared instead of kept.
		ArrayList<Object> categories = new ArrayList<Object>();
		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				categories.add(new VideoCategory(jsonArray.optJSONObject(i)));
			}
		}
		response.setData(categories);
	}
}
