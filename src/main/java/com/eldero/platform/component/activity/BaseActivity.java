/*
 * Activity base that stores itself in a static field on each creation, so the field holds
 * whichever activity was created most recently.
 */
package com.eldero.platform.component.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * activity基类
 */
public class BaseActivity extends Activity {

	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
