/*
 * Shows the about screen from the aboutus layout and binds its back button and checkvison text to
 * NavClickListener actions keyed "backfinsh" and "checkvison"; the hardware back key closes it.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.platform.component.activity.BaseActivity;

public class AboutUs extends BaseActivity {
	
	private TextView checktext;
	private Button backbutton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		
		// findViews must run before setListeners, because setListeners attaches listeners to the
		// views that findViews looks up.
		findViews();
		setListeners();
	}
	public void findViews() {
		backbutton = (Button) this.findViewById(R.id.back);
		checktext = (TextView) this.findViewById(R.id.checkvison);
	}

	public void setListeners() {
		backbutton.setOnClickListener(new NavClickListener("backfinsh",AboutUs.this,null));
		checktext.setOnClickListener(new NavClickListener("checkvison",AboutUs.this,null));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and still hands the event to the superclass, so both
		// run for KEYCODE_BACK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
