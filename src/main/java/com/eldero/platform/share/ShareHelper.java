/*
 * Shows a two-row chooser for Sina and Tencent Weibo and, when the user picks one, starts
 * ShareActivity with a copy of the share data plus a "from" key naming the platform. share must
 * run before any click, because onClick copies the Bundle stored by the latest share call.
 */
package com.eldero.platform.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.eldero.platform.resources.DrawableResources;
import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.share.activity.ShareActivity;
import com.meltavex.api.connect.android.StringResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享：选择新浪或腾讯微博后打开ShareActivity编辑发送
 * （微博正文 = extra_begin + content + extra_end，pic 为本地图片；title、url、imageUrl 微博不用）
 */
public class ShareHelper implements DialogInterface.OnClickListener {
	/**
	 * Indexed by chooser position, so its order must match the rows added in share: 0 is sina and
	 * 1 is tencent.
	 */
	private static final String[] PLATFORMS = { "sina", "tencent" };
	private final Activity activity;
	private Bundle data;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void share(Bundle data) {
		this.data = data;
		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row(DrawableResources.third_sina, StringResources.sina_weibo));
		rows.add(row(DrawableResources.third_qq, StringResources.tencent));
		new AlertDialog.Builder(activity).setTitle(StringResources.select_shrae)
				.setAdapter(new SimpleAdapter(activity, rows, LayoutIds.share_listview, new String[] { "img", "name" },
						new int[] { ViewIds.share_listviewImg, ViewIds.share_TV }), this).show();
	}

	private Map<String, Object> row(int img, int name) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("img", img);
		// The label is resolved to text here because SimpleAdapter binds the name column to a
		// TextView.
		row.put("name", activity.getString(name));
		return row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Copying keeps the added "from" key out of the caller's Bundle.
		Bundle bundle = new Bundle(data);
		bundle.putString("from", PLATFORMS[which]);
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
	}
}
