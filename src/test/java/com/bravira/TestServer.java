package com.bravira;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravira.api.http.AsyncHttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// The tests' own server on 127.0.0.1: answers each request with the reply whose key is the longest part of its
// URI, or HTTP 500; keeps each request's URI and body. The app's hosts point at it.
public class TestServer {
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public final Map<String, String> replies = new ConcurrentHashMap<>();
	private final HttpServer server;

	public TestServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			requests.add(uri + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String key = "";
			for (String k : replies.keySet()) {
				if (uri.contains(k) && k.length() > key.length()) {
					key = k;
				}
			}
			byte[] body = replies.getOrDefault(key, "").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(key.isEmpty() ? 500 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		AsyncHttpRequest.HOST = AsyncHttpRequest.UPLOAD_HOST = AsyncHttpRequest.STRATEGY_HOST = "http://127.0.0.1:"
		        + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public long count(String part) {
		return requests.stream().filter(r -> r.contains(part)).count();
	}

	// runs the main looper until the condition holds, as the app's replies come from other threads
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out");
	}
}
