/*
 * A single click listener whose behaviour depends on the action string given at construction.
 * Depending on that action, it opens a screen, starts a share, starts an update, shows the recover
 * dialog, or closes the activity. Actions that close the screen may first set
 * AppState.finishRequested. The "backfinshnotice" action also re-registers push tags from the
 * checked notice ids before finishing. An action that matches no branch does nothing.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.notification.JPushInterface;

import com.eldero.cache.AppState;
import com.eldero.cache.UpdateManager;
import com.eldero.model.splash.PushInfoManager;
import com.eldero.nbjb.jmportal.activity.AboutUs;
import com.eldero.nbjb.jmportal.activity.ChannelOrder;
import com.eldero.nbjb.jmportal.activity.MainSearch;
import com.eldero.nbjb.jmportal.activity.ManagerBind;
import com.eldero.nbjb.jmportal.activity.MessageCenterSelect;
import com.eldero.nbjb.jmportal.activity.ResourceSub;
import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;
import com.eldero.platform.share.activity.ShareActivity;

import java.util.LinkedHashSet;

/**
 * 根据动作执行对应操作的点击事件监听
 *
 */
public class NavClickListener implements View.OnClickListener {
	private String action;// 动作
	private Activity activity;// 上下文
	/**
	 * Only the "ressub" and "wenzheng" actions read extras, so callers using other actions may
	 * pass null.
	 */
	private Bundle extras;

	public NavClickListener(String action, Activity activity, Bundle extras) {
		this.action = action;
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// action must be non-null, because equals is called on it in every branch test.
		if (action.equals("homesub")) {// 首页更多的点击事件
			intent = new Intent();
			intent.setClass(activity, ResourceSub.class);
			intent.putExtra("from", "home");
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			return;
		} else if (action.equals("homesearch")) {// 首页搜索的点击事件
			intent = new Intent();
			intent.setClass(activity, MainSearch.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			return;
		} else if (action.equals("ressub")) {
			// Hides the soft keyboard before finishing, using the focused view's window token;
			// with no focused view nothing is hidden.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// extras must hold a "from" string here, or this line throws. Arriving from "home"
			// also sets finishRequested before finishing.
			if (extras.getString("from").equals("home")) {
				AppState.finishRequested = true;
			}
			activity.finish();
		} else if (action.equals("backfinsh")) {
			AppState.finishRequested = true;
			activity.finish();
		} else if (action.equals("wenzheng")) {
			Intent shareIntent = new Intent(activity, ShareActivity.class);
			int type = extras.getInt("weibotype");
			String weibodisplayName = extras.getString("weiboname");
			// Types 1 and 2 build the same share bundle and differ only in the "from" value; any
			// other type starts nothing.
			if (type == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("from", "sina");
				bundle.putString("content", " ");
				bundle.putString("pic", "");
				bundle.putString("title", "");
				bundle.putString("url", "");
				bundle.putString("imageUrl", "");
				// Passes "@" followed by the account name and a space as extra_begin, so it
				// appears at the start of the share text.
				bundle.putString("extra_begin", "@" + weibodisplayName + " ");
				shareIntent.putExtra("bundle", bundle);
				activity.startActivity(shareIntent);
			} else if (type == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("from", "tencent");
				bundle.putString("content", " ");
				bundle.putString("pic", "");
				bundle.putString("title", "");
				bundle.putString("url", "");
				bundle.putString("imageUrl", "");
				/**
				 * 先输入微博名称
				 */
				bundle.putString("extra_begin", "@" + weibodisplayName + " ");
				shareIntent.putExtra("bundle", bundle);
				activity.startActivity(shareIntent);
			}
		} else if (action.equals("checkvison")) {
			// Starts UpdateManager's download flow with the tag "about".
			new UpdateManager(activity).startDownload("about");
		} else if (action.equals("banbenhao")) {
			intent = new Intent();
			intent.putExtra("from", "setting");
			intent.setClass(activity, AboutUs.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (action.equals("settingorder")) {
			intent = new Intent();
			intent.putExtra("from", "setting");
			intent.setClass(activity, ChannelOrder.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (action.equals("bindweibo")) {
			intent = new Intent();
			intent.setClass(activity, ManagerBind.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			return;
		} else if (action.equals("recover")) {
			new HomeDialogs(activity).showRecoverDialog();
		} else if (action.equals("noticecenter")) {
			intent = new Intent();
			intent.setClass(activity, MessageCenterSelect.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (action.equals("backfinshnotice")){
			PushInfoManager manager = new PushInfoManager();
			// The ids checked in PushInfoManager become the push tags; the alias argument is null.
			LinkedHashSet<String> checkedIds = manager.getCheckedIds(activity);
			JPushInterface.setAliasAndTags(activity,null,checkedIds);
			activity.finish();
		}
	}

}
