package com.bravira.api.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public class AsyncHttpClient {
	private static HttpClient httpClient;

	// one pooled client, shared by the requests of every thread
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = HttpClientBuilder.create().setMaxConnPerRoute(8).setMaxConnTotal(16).build();
		}
		return httpClient;
	}
}
