/*
 * Asks HOST's message count endpoint for the unread total, sending no parameters, and stores a
 * MsgCounts parsed from the reply's "data" object.
 */
package com.bravira.api.http.request.message;

import com.bravira.api.data.message.MsgCounts;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCountRequest extends AsyncHttpRequest {

	@Override
	public String getRequestURL() {
		return HOST + "/interface/msgCounts.php";
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		// When "data" is missing, nothing is stored, so a listener can't count on getData
		// returning a MsgCounts.
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			response.setData(new MsgCounts(data));
		}
	}
}
