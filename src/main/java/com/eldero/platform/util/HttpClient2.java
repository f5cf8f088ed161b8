/*
 * Performs blocking HTTP GET and POST requests through HttpURLConnection and returns the response
 * body as text. Every public method ends in fetch, which gives null for a non-200 status or an
 * IOException. get passes that null on, and doGet turns it into an empty string. The post methods
 * run fetch on a new thread and then post the result to the main looper, so the callback runs on
 * the main thread.
 */
package com.eldero.platform.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问服务器的HTTP请求
 */
public class HttpClient2 {

	/**
	 * GET 请求，返回响应内容；请求失败返回 null（调用处用 trimOrOutime 转成 "outime"）
	 */
	public static String get(String url) {
		return fetch(url, "GET", null);
	}

	public static String request(String url) {
		return get(url);
	}

	/**
	 * GET 请求，请求失败返回 ""
	 */
	public static String doGet(String url) {
		// An empty string comes back both for a failed request and for an empty body, so callers
		// cannot tell the two apart here.
		String result = get(url);
		return result == null ? "" : result;
	}

	/**
	 * 在后台线程 POST 请求 url（参数在地址中），在主线程回调：成功时响应内容放在 "json_data" 中
	 */
	public static void post(final String url, final int requestCode, final ResponseCallback callback) {
		post(url, null, requestCode, callback);
	}

	/**
	 * 同上；form 不为 null 时作为表单（application/x-www-form-urlencoded）放在请求体中，如账号密码
	 */
	public static void post(final String url, final String form, final int requestCode, final ResponseCallback callback) {
		// The Handler is bound to the main looper rather than to the calling thread, so post can
		// be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final String result = fetch(url, "POST", form);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Bundle bundle = new Bundle();
						if (result == null) {
							callback.onFailure(bundle, requestCode);
						} else {
							bundle.putString("json_data", result);
							callback.onSuccess(bundle, requestCode);
						}
					}
				});
			}
		}.start();
	}

	private static String fetch(String url, String method, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Output must be enabled before getOutputStream is called. Without a form, nothing is
			// written and a POST carries no body.
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(form.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			// Only 200 counts as success, so another 2xx code also yields null and its body is
			// never read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reads a stream to its end as UTF-8 text and closes it. */
	static String read(InputStream in) throws IOException {
		// All bytes are gathered before a single UTF-8 decode, so a multi-byte character split
		// across two 4096-byte reads still decodes correctly.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
