/*
 * Receives a request's start, failure and success, each with its BaseResponse. HTBaseActivity
 * implements it to open and close its progress dialog.
 */
package com.bravira.api.http;

public interface OnResponseListener {
	void onStart(BaseResponse response);

	void onFailure(BaseResponse response);

	void onSuccess(BaseResponse response);
}
