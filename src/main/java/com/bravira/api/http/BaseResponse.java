/*
 * A mutable holder that goes to the OnResponseListener callbacks. It holds the request type, the
 * progress flag, the status and error fields, the raw reply text and the parsed data.
 */
package com.bravira.api.http;

public class BaseResponse {
	private int requestType;
	private boolean showProgress;
	private int status;
	private int error_code;
	private String error_msg;
	private String responseStr;
	private Object data;

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * The activities shown treat status 1 as success. Any other value makes them show error_msg
	 * and leave their views as they are.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

	/**
	 * data is an Object. Each request's parseResponse stores its own type there: MsgCounts,
	 * UserBaseInfo, StrategyPageList or ArrayList. Callers cast it according to the request they
	 * sent.
	 */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
