package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Tencent Weibo SDK's OAuthV2AuthorizeWebView (com.tencent.weibo.webview), the screen started for
 * result where the user signs in. No Tencent server is here: it returns at once with RESULT_CODE and a generated
 * token (extras access_token, expires_in, openid; the SDK hands them back inside its OAuthV2 object).
 */
public class OAuthV2AuthorizeWebView extends Activity {
	public static final int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("access_token", UUID.randomUUID().toString().replace("-", ""));
		data.putExtra("expires_in", "604800");
		data.putExtra("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
		setResult(RESULT_CODE, data);
		finish();
	}
}
