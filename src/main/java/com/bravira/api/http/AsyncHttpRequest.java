/*
 * Base for API calls that take a URL from a subclass, add shared query parameters, run the call as
 * a GET or form POST on a thread pool, parse the JSON reply and report start, failure or success
 * to a listener. A subclass supplies getRequestURL, setRequestPostValue and parseResponse. execute
 * or executePost builds the method, and httpExecute runs it off the calling thread. The
 * send*Message methods wrap each outcome in a BaseResponse, and MsgHandler delivers it on the
 * thread that created the request. requestType and showProgress are copied into every response so
 * one listener can tell requests apart, and setOnResponseListener must be called before executing
 * or no callback is posted.
 */
package com.bravira.api.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravira.api.data.Session;
import com.bravira.api.utils.NetworkUtils;
import com.bravira.api.utils.ThreadPool;
import com.bravira.ui.HTApplication;
import com.bravira.utils.AndroidUtils;
import com.bravira.utils.Version;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AsyncHttpRequest {

	public static String HOST = HTApplication.DEBUG ? "http://devhost.example" : "http://mainhost.example";
	public static String UPLOAD_HOST = HTApplication.DEBUG ? "http://devfiles.example"
	        : "http://files.example";
	public static String STRATEGY_HOST = HTApplication.DEBUG ? "http://devguides.example"
	        : "http://guides.example";

	private final static int START_MESSAGE = 0;
	private final static int FAILURE_MESSAGE = 1;
	private final static int SUCCESS_MESSAGE = 2;

	public static final int STRATEGY_OK = 0;

	/**
	 * Read once when the class loads and reused for every URL that toVersion builds.
	 */
	private static String appVersion = Version.getVersionString(HTApplication.getAppContext());

	private OnResponseListener delegate;
	private int requestType; // indicate your purpose
	/**
	 * When true, sendSuccessMessage does not read code and msg for a status other than 1.
	 */
	protected boolean isStrategy = false;

	private boolean showProgress = false;

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * Built by the no-argument Handler constructor while the request is constructed, so it binds
	 * to that thread's Looper and all listener callbacks run there; constructing a request on a
	 * thread without a Looper throws.
	 */
	private MsgHandler msgHandler = new MsgHandler(this);

	public AsyncHttpRequest() {
		Log.d("A", "baseadapter new");
	}

	/**
	 * Posts through msgHandler so the listener runs on the handler's thread, not the pool thread;
	 * with no listener set, the result is dropped.
	 */
	private void _toCallBack(int code, BaseResponse response) {

		if (delegate != null) {

			Message mess = msgHandler.obtainMessage();
			mess.what = code;
			mess.obj = response;

			msgHandler.sendMessage(mess);
		}
	}

	protected void httpExecute(final HttpRequestBase httpMethod) {
		// the query carries the session key, so only host and path are logged
		Log.d("Response", httpMethod.getURI().getHost() + httpMethod.getURI().getPath());

		// With no connection the failure is posted at once without using the pool, and no start
		// message precedes it.
		if (!NetworkUtils.isNetworkConnected(HTApplication.getAppContext())) {
			sendFailureMessage(null);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					HttpClient client = AsyncHttpClient.getHttpClient();
					try {
						// Posted from the pool thread before the network call, so onStart is
						// queued ahead of the outcome on the same handler.
						sendStartMessage(null);
						HttpResponse response = client.execute(httpMethod);

						// Only 200 counts as success; any other code, including other 2xx codes,
						// goes to failure without reading the body.
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							// The body is read here inside the try, before the finally block
							// aborts the method and releases the connection.
							sendSuccessMessage(response);
						}
						else {
							Log.i("BaseAdapter failed", response.getStatusLine().getReasonPhrase());
							sendFailureMessage(null);
						}
					}
					catch (Exception e) {
						// Network errors and anything thrown while handing off the response all
						// end as a failure callback.
						Log.i("BaseAdapter", "HttpRequest exception");
						sendFailureMessage(null);
						e.printStackTrace();
					}
					finally {
						if (httpMethod != null) {
							httpMethod.abort();
						}
					}
				}
			};
			ThreadPool.execute(runnable);

		}
	}

	public abstract String getRequestURL();

	public abstract void setRequestPostValue(List<NameValuePair> nameValuePairs);

	public abstract void parseResponse(BaseResponse response, JSONObject json) throws JSONException;

	public String toVersion(String url) {
		String urlret = null;
		// Uses '&' when the URL already has a query, so .../listArticles.php?id=1 becomes
		// .../listArticles.php?id=1&app_version=...; a URL without '?' gets '?' instead.
		if (url.indexOf('?') > 0) {
			urlret = String.format("%s&app_version=%s&platform=%s&_key=%s&market_id=%s&device_code=%s", url,
			        appVersion, "2", Session.sharedSession().getKey(), HTApplication.getMarketID(),
			        AndroidUtils.getDeviceId());
		}
		else {
			urlret = String.format("%s?app_version=%s&platform=%s&_key=%s&market_id=%s&device_code=%s", url, appVersion,
			        "2", Session.sharedSession().getKey(), HTApplication.getMarketID(), AndroidUtils.getDeviceId());
		}
		return urlret;
	}

	public void execute() {
		execute(false);
	}

	public void execute(boolean showProgress) {
		String url = this.getRequestURL();
		// The subclass URL plus the toVersion parameters becomes a GET; showProgress is stored
		// before httpExecute so every response from this run carries it.
		HttpGet getMethod = new HttpGet(this.toVersion(url));
		this.showProgress = showProgress;
		httpExecute(getMethod);
	}

	public void executePost() {
		// POST defaults to showing progress, unlike execute(), which defaults to false.
		executePost(true);

	}

	public void executePost(boolean showProgress) {
		this.showProgress = showProgress;

		String url = this.getRequestURL();
		HttpPost postMethod = new HttpPost(this.toVersion(url));
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The subclass fills in the form fields; an empty list still sends an empty form body.
		this.setRequestPostValue(nvps);

		try {
			postMethod.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			httpExecute(postMethod);
		}
		catch (UnsupportedEncodingException e) {
			// An unsupported charset fails on the calling thread without starting a request.
			sendFailureMessage(null);
			e.printStackTrace();
		}

	}

	public void sendStartMessage(HttpResponse resp) {
		BaseResponse response = new BaseResponse();
		response.setRequestType(this.requestType);
		response.setShowProgress(showProgress);
		_toCallBack(START_MESSAGE, response);
	}

	public void sendFailureMessage(HttpResponse resp) {
		BaseResponse response = new BaseResponse();
		response.setShowProgress(showProgress);
		response.setRequestType(requestType);
		Log.e("DEBUG", "requestError");
		_toCallBack(FAILURE_MESSAGE, response);
	}

	public void sendSuccessMessage(HttpResponse resp) {
		BaseResponse response = new BaseResponse();
		response.setShowProgress(showProgress);
		Log.i("BaseAdapter", "requestFinished");
		try {
			String JSON = EntityUtils.toString(resp.getEntity());
			Log.d("Response", JSON);
			JSONTokener jsonParser = new JSONTokener(JSON);
			JSONObject json = (JSONObject) jsonParser.nextValue();

			// getInt throws if status is missing or not numeric, and the catch below turns that
			// into a failure callback.
			int status = json.getInt("status");
			response.setStatus(status);
			// For ordinary requests, any status other than 1 must carry code and msg or this
			// throws into the failure path; otherwise the reply still arrives as a success, so
			// listeners must check the status.
			if (!isStrategy && status != 1) {
				response.setError_code(json.getInt("code"));
				response.setError_msg(json.getString("msg"));
			}

			response.setResponseStr(JSON);
			response.setRequestType(requestType);

			// Runs before the callback so the subclass can attach data; an exception here turns
			// the whole reply into a failure.
			parseResponse(response, json);
			_toCallBack(SUCCESS_MESSAGE, response);
		}
		catch (Exception e) {
			e.printStackTrace();
			// The failure carries the same response object, so fields set before the exception
			// remain on it.
			_toCallBack(FAILURE_MESSAGE, response);
			return;
		}
	}

	static class MsgHandler extends Handler {
		AsyncHttpRequest request;

		MsgHandler(AsyncHttpRequest request) {
			this.request = request;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Dispatches on the code set in _toCallBack; unknown codes are ignored.
			switch (msg.what) {
			case START_MESSAGE:
				request.getOnResponseListener().onStart((BaseResponse) msg.obj);
				break;
			case FAILURE_MESSAGE:
				request.getOnResponseListener().onFailure((BaseResponse) msg.obj);
				break;
			case SUCCESS_MESSAGE:
				request.getOnResponseListener().onSuccess((BaseResponse) msg.obj);
				break;
			}
		}
	}

	public OnResponseListener getOnResponseListener() {
		return delegate;
	}

	public void setOnResponseListener(OnResponseListener delegate) {
		this.delegate = delegate;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public boolean isStrategy() {
		return isStrategy;
	}

	public void setStrategy(boolean isStrategy) {
		this.isStrategy = isStrategy;
	}
}
