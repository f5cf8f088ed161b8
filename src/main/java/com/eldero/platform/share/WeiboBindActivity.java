/*
 * Lists the Sina and Tencent Weibo accounts, each with a bind or unbind label, and lets the user
 * change either one. Tapping an unbound row starts that platform's authorization; tapping a bound
 * row asks for confirmation and then clears its stored token. The list is rebuilt in onResume and
 * again after each change, so the labels follow the preferences kept by CommentRequest and
 * ShareResultHandler. Sina results come back through the a(Bundle) callback and Tencent results
 * through onActivityResult.
 */
package com.eldero.platform.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.eldero.platform.resources.DrawableResources;
import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.share.api.CommentRequest;
import com.eldero.platform.share.api.ShareResultHandler;
import com.meltavex.api.connect.android.StringResources;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 微博账号绑定：列出新浪、腾讯微博及其绑定状态，点击未绑定的授权，点击已绑定的解除绑定
 */
public class WeiboBindActivity extends Activity implements AdapterView.OnItemClickListener, WeiboAuthListener {
	private ListView accountList;
	private CommentRequest sina;
	private ShareResultHandler tencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bind_account);
		// Each helper reads its own SharedPreferences file, and both are needed before onResume
		// first calls showAccounts.
		sina = new CommentRequest(this);
		tencent = new ShareResultHandler(this);
		accountList = (ListView) findViewById(ViewIds.bindaccount_list);
		accountList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showAccounts();
	}

	private void showAccounts() {
		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Row order fixes the meaning of positions in onItemClick: 0 is Sina, and any other
		// position is Tencent.
		rows.add(row(DrawableResources.third_sina, StringResources.sina_weibo, sina.isAuthorized()));
		rows.add(row(DrawableResources.third_qq, StringResources.tencent, tencent.isAuthorized()));
		accountList.setAdapter(new SimpleAdapter(this, rows, LayoutIds.bind_account_itemlist, new String[] { "img", "name", "bind" },
				new int[] { ViewIds.account_img, ViewIds.account_name, ViewIds.account_bind }));
	}

	private Map<String, Object> row(int img, int name, boolean bound) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("img", img);
		row.put("name", getString(name));
		row.put("bind", getString(bound ? StringResources.cancle_bind_title : StringResources.weibo_bind));
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Authorization state is read again at tap time, so a token that expired after the list
		// was drawn counts as unbound and starts a new authorization.
		if (!(position == 0 ? sina.isAuthorized() : tencent.isAuthorized())) {
			if (position == 0) {
				sina.authorize(this);
			} else {
				tencent.authorize();
			}
			// Returning here keeps the unbind dialog from appearing for an account that was not
			// bound.
			return;
		}
		new AlertDialog.Builder(this).setTitle(StringResources.cancle_bind_title).setMessage(StringResources.cancle_bind_message)
				.setPositiveButton(StringResources.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (position == 0) {
							sina.unbind();
						} else {
							tencent.unbind();
						}
						// Rebuilds the rows so the label switches to bind at once instead of
						// waiting for onResume.
						showAccounts();
					}
				}).setNegativeButton(StringResources.cancle, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the Tencent authorize page uses this request code; the list is redrawn in the
		// onResume that follows this callback.
		if (requestCode == ShareResultHandler.REQUEST_AUTHORIZE) {
			tencent.handleResult(resultCode, data);
		}
	}

	/** 新浪授权完成 */
	@Override
	public void a(Bundle values) {
		// Stores the token before redrawing, so showAccounts sees isAuthorized as true for Sina.
		sina.saveToken(values);
		showAccounts();
	}

	@Override
	public void a() {
	}

	@Override
	public void a(WeiboException e) {
	}

	@Override
	public void a(WeiboDialogError e) {
	}
}
