/*
 * Fetches one user's profile by putting userId in the query string, and parses the reply's "data"
 * object into a UserBaseInfo. setUserId must be called before execute, and userId is 0 until it
 * is.
 */
package com.bravira.api.http.request.user;

import com.bravira.api.data.UserBaseInfo;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends AsyncHttpRequest {
	private long userId;

	@Override
	public String getRequestURL() {
		return String.format(Locale.getDefault(), "%s/interface/userInfo.php?userId=%d", HOST, userId);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// When "data" is missing, no UserBaseInfo is stored, even if the status is 1.
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			response.setData(new UserBaseInfo(data));
		}
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
