/*
 * Lets the user edit and send one Weibo post on the platform named by the "from" extra. onCreate
 * fills the editor from the bundle's text parts and shows the picture only when "pic" names an
 * existing file. Sending checks authorization first; when it is missing, authorization starts, and
 * send runs again once the token arrives, through a(Bundle) for Sina or onActivityResult for
 * Tencent. Sina posts report back through the RequestListener callbacks, while Tencent posts
 * return JSON directly, and both paths end in shareDone.
 */
package com.eldero.platform.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.share.api.CommentRequest;
import com.eldero.platform.share.api.ShareResultHandler;
import com.meltavex.api.connect.android.StringResources;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.File;

/**
 * 编辑并发送一条新浪（from=sina）或腾讯（from=tencent）微博，内容来自Intent的"bundle"
 */
public class ShareActivity extends Activity implements View.OnClickListener, TextWatcher, WeiboAuthListener, RequestListener {
	/**
	 * Checked in afterTextChanged against the editor's char count, e.g. 141 chars leaves -1.
	 */
	public static final int WEIBO_MAX_LENGTH = 140;
	private String from;
	private String picPath;
	private EditText editText;
	private TextView textLimit;
	private Button sendButton;
	private CommentRequest sina;
	private ShareResultHandler tencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.share);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		from = bundle.getString("from");
		sina = new CommentRequest(this);
		tencent = new ShareResultHandler(this);
		((TextView) findViewById(ViewIds.tencent)).setText("sina".equals(from) ? StringResources.sina_weibo : StringResources.tencent);
		findViewById(ViewIds.btnClose).setOnClickListener(this);
		sendButton = (Button) findViewById(ViewIds.btnSend);
		sendButton.setOnClickListener(this);
		textLimit = (TextView) findViewById(ViewIds.tv_text_limit);
		editText = (EditText) findViewById(ViewIds.etEdit);
		// The listener is added before setText so the filled-in text already updates the counter
		// and the send button.
		editText.addTextChangedListener(this);
		// Missing parts default to empty strings, e.g. only a content of "abc" gives the text
		// "abc".
		editText.setText(bundle.getString("extra_begin", "") + bundle.getString("content", "") + bundle.getString("extra_end", ""));
		picPath = bundle.getString("pic");
		if (picPath != null && new File(picPath).isFile()) {
			((ImageView) findViewById(ViewIds.ivImage)).setImageBitmap(BitmapFactory.decodeFile(picPath));
		} else {
			// Clearing picPath makes send post text only instead of passing a path that is not a
			// file.
			picPath = null;
			findViewById(ViewIds.flPic).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.btnClose) {
			finish();
		} else {
			send();
		}
	}

	/** 未授权时先授权，授权完成后再发送 */
	private void send() {
		String text = editText.getText().toString();
		if ("sina".equals(from)) {
			if (sina.isAuthorized()) {
				sina.update(text, picPath, this);
			} else {
				sina.authorize(this);
			}
		} else if (tencent.isAuthorized()) {
			try {
				// errcode 0 means success; a reply without errcode falls back to 2 and counts as a
				// failure, as does any exception from the call or the parse.
				shareDone(new JSONObject(tencent.post(text, picPath)).optInt("errcode", 2) == 0);
			} catch (Exception e) {
				e.printStackTrace();
				shareDone(false);
			}
		} else {
			tencent.authorize();
		}
	}

	private void shareDone(boolean ok) {
		int message = !ok ? StringResources.share_fail
				: "sina".equals(from) ? StringResources.share_sina_success : StringResources.share_tencent_success;
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Failure keeps the activity open so the user can retry with the same text; only success
		// closes it.
		if (ok) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ShareResultHandler.REQUEST_AUTHORIZE) {
			tencent.handleResult(resultCode, data);
			// Sending resumes only if the page stored a token that is still valid; any other
			// result leaves the editor as it was.
			if (tencent.isAuthorized()) {
				send();
			}
		}
	}

	/** 新浪授权完成 */
	@Override
	public void a(Bundle values) {
		sina.saveToken(values);
		send();
	}

	@Override
	public void a() {
	}

	@Override
	public void a(WeiboException e) {
		// A Sina error shows the failure toast and keeps the editor open.
		shareDone(false);
	}

	@Override
	public void a(WeiboDialogError e) {
	}

	/** 新浪微博发送成功 */
	@Override
	public void a(String response) {
		shareDone(true);
	}

	@Override
	public void afterTextChanged(Editable s) {
		int left = WEIBO_MAX_LENGTH - s.length();
		textLimit.setText(String.valueOf(left));
		// Enabled while left is zero or more, e.g. 140 chars gives 0 and keeps sending on, while
		// 141 gives -1 and turns it off.
		sendButton.setEnabled(left >= 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
