/*
 * Checks HttpClient2 against a throwaway HttpServer on a free loopback port. The server answers
 * every path with the same JSON body, returning status 200 only for /ok and 404 otherwise, and it
 * records the last request method. One test compares three GET helpers on success and on failure.
 * The other checks that post reports success and failure through the callback on the main looper,
 * each with the request code it was given.
 */
package com.eldero.platform.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.eldero.cache.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpClient2 的响应内容与失败路径（本机回环服务器）。 */
@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {
	private static final String BODY = "{\"resurt\":\"success\",\"txt\":\"评论\"}";
	private HttpServer server;
	private String base;
	private String method;

	@Before
	public void start() throws Exception {
		// Port 0 lets the OS pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
			int code = exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404;
			exchange.sendResponseHeaders(code, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Binds a free port and closes it at once, giving an address where nothing listens so that
	 * connections fail.
	 */
	private static String unreachable() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + "/ok";
		}
	}

	@Test
	public void getsReturnTheBodyAndFailuresTheSentinelCallersTest() throws Exception {
		assertEquals(BODY, HttpClient2.get(base + "/ok?a=1"));
		assertEquals(BODY, HttpClient2.request(base + "/ok"));
		assertEquals(BODY, HttpClient2.doGet(base + "/ok"));
		// Failures from get and request, including a 404 for request, come out as outime once
		// passed through FileUtil.trimOrOutime.
		assertEquals("outime", FileUtil.trimOrOutime(HttpClient2.get(unreachable())));
		assertEquals("outime", FileUtil.trimOrOutime(HttpClient2.request(base + "/missing")));
		assertEquals("", HttpClient2.doGet(unreachable())); // CommentLoadTask 直接 trim() 结果
	}

	@Test
	public void postCallsBackOnTheMainLooper() throws Exception {
		final Bundle[] got = new Bundle[2];
		final int[] codes = new int[2];
		final boolean[] onMain = new boolean[1];
		ResponseCallback cb = new ResponseCallback() {
			public void onSuccess(Bundle bundle, int requestCode) {
				got[0] = bundle;
				codes[0] = requestCode;
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
			}

			public void onFailure(Bundle bundle, int requestCode) {
				got[1] = bundle;
				codes[1] = requestCode;
			}
		};
		HttpClient2.post(base + "/ok?user=a", 6, cb);
		HttpClient2.post(unreachable(), 1, cb);
		// Polls up to 500 times at 10 ms each, about five seconds, until both callbacks have
		// arrived. Each round idles the main looper so that callbacks posted there can run.
		for (int i = 0; i < 500 && (got[0] == null || got[1] == null); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("POST", method);
		assertEquals(BODY, got[0].getString("json_data"));
		assertEquals(6, codes[0]);
		assertTrue(onMain[0]);
		assertNotNull(got[1]);
		assertEquals(1, codes[1]);
	}
}
