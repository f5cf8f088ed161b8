/*
 * Settings screen whose rows open other screens, turn push on or off, clear the cache or log out.
 * initViews reads the "PushOrNo" flag (default true) before initListeners, which uses it to pick
 * the push label. Four rows go through NavClickListener keys, push and cache have their own
 * listeners, and the rest go through onClick. clearCache runs a CacheClearTask whose holder wraps
 * CacheHolderMessageHandler. Back shows an exit dialog instead of closing the screen.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.model.splash.CacheClearTask;
import com.eldero.model.splash.CacheHolder;
import com.eldero.model.splash.LoginSession;
import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;
import com.eldero.platform.component.activity.BaseActivity;

public class Setting extends BaseActivity implements View.OnClickListener{
	private TextView orderText;
	private TextView recoverText;
	TextView pushText;
	private TextView weiboBindText;
	private TextView clearCacheText;
	private TextView versionText;
	private TextView helpText;
	private TextView modifyPwdText;
	private TextView newsCenterText;
	private TextView logoutText;
	private Handler handler;
	SharedPreferences prefs;
	boolean pushEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.setting);
		initViews();
		initListeners();
	}

	public void initViews() {
		
		orderText = (TextView) findViewById(R.id.order);
		weiboBindText = (TextView) findViewById(R.id.weibobind);
		clearCacheText = (TextView) findViewById(R.id.clearcache);
		recoverText = (TextView) findViewById(R.id.recover);
		versionText = (TextView) findViewById(R.id.banbenhao);
		pushText = (TextView) findViewById(R.id.push);
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		pushEnabled= prefs.getBoolean("PushOrNo", true);
		helpText = (TextView) findViewById(R.id.help_guid);
		modifyPwdText = (TextView) findViewById(R.id.modify_pwd);
		newsCenterText = (TextView) findViewById(R.id.newscenter);
		logoutText = (TextView) findViewById(R.id.login_out);
		// Logout and password change are hidden, but their click handlers are still set below.
		logoutText.setVisibility(View.GONE);
		modifyPwdText.setVisibility(View.GONE);
		newsCenterText.setVisibility(View.VISIBLE);
	}

	public void initListeners() {
		handler = new CacheHolderMessageHandler(this);
		// The label names the action that flips the current state: with push on it shows the
		// close-push text.
		if(pushEnabled){
			pushText.setText(R.string.closepush);
		}else{
			pushText.setText(R.string.openpush);
		}
		weiboBindText.setOnClickListener(new NavClickListener("bindweibo", this, null));
		orderText.setOnClickListener(new NavClickListener("settingorder", this, null));
		versionText.setOnClickListener(new NavClickListener("banbenhao", this, null));
		recoverText.setOnClickListener(new NavClickListener("recover", this, null));
		helpText.setOnClickListener(this);
		modifyPwdText.setOnClickListener(this);
		clearCacheText.setOnClickListener(cacheClearListener);
		newsCenterText.setOnClickListener(this);
		pushText.setOnClickListener(pushSwitchListener);
		logoutText.setOnClickListener(this);
	}

	private View.OnClickListener pushSwitchListener = new PushSwitchClickListener(this);
	private View.OnClickListener cacheClearListener = new CacheClearClickListener(this);
	
	/**
	 * Each call creates a new holder on the same handler.
	 */
	final void clearCache() {
		CacheHolder cacheHolder = new CacheHolder(handler);
		new CacheClearTask(cacheHolder).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only shows the exit dialog. Returning false without super keeps the screen open.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			HomeDialogs dialogs = new HomeDialogs(this);
			dialogs.showExitDialog();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_guid:
			Intent helpIntent = new Intent(Setting.this, UserGuid.class);
			startActivity(helpIntent);
			break;
		case R.id.modify_pwd://修改密码
			Intent pwdIntent = new Intent(Setting.this, ModifyPwd.class);
			startActivity(pwdIntent);
			break;
		case R.id.newscenter:
			Intent centerIntent = new Intent(Setting.this, MessageCenter.class);
			startActivity(centerIntent);
			break;
		case R.id.login_out://注销
			 // The session is logged out before the screen finishes.
			 new LoginSession(this).logout();
			 finish();
			break;
		default:
			break;
		}
		
	}

}
