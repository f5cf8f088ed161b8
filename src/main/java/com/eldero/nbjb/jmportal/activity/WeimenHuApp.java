/*
 * Application entry that stores the application context in a static field. It also starts JPush
 * unless the PushOrNo flag in the Weimenhui preferences is false; the flag defaults to true, so
 * push starts on a fresh install.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class WeimenHuApp extends Application {

	public static Context appContext;// APP的全局Context引用
	/**
	 * Read once when the class loads, as the SDK string field of Build.VERSION.
	 */
	public static String sdkVersion = android.os.Build.VERSION.SDK;// 系统sdk版本
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate() {

		super.onCreate();
		appContext = this.getApplicationContext();
		SharedPreferences conf = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		boolean isPushOn = conf.getBoolean("PushOrNo", true);
		if (isPushOn == true) {
			cn.jpush.android.notification.JPushInterface.setDebugMode(false);
			cn.jpush.android.notification.JPushInterface.init(this);
		}
	}

}
