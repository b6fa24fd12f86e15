/*
 * Builds one HttpClient lazily, on the first call to getHttpClient, and returns that same instance
 * on every later call.
 */
package com.bravira.api.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class AsyncHttpClient {
	private static HttpClient httpClient;

	// one client with a thread-safe connection pool, shared by the requests of every thread
	public static synchronized HttpClient getHttpClient() {
		// The method is synchronized, so two threads making the first call together can't each
		// build a client. The throwaway DefaultHttpClient only lends its default params and scheme
		// registry to the kept client, which uses a ThreadSafeClientConnManager.
		if (httpClient == null) {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			ClientConnectionManager manager = client.getConnectionManager();
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, manager.getSchemeRegistry()),
			        params);
		}
		return httpClient;
	}
}
