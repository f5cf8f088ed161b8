/*
 * Password-change screen: click validates the current and new passwords and, when the current one
 * matches the saved login, sends the stored user name and both passwords to the server through
 * LoginPresenter.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.splash.LoginPresenter;
import com.eldero.model.splash.LoginSession;

public class ModifyPwd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
	}

	public void click(View v) {
		String pwd = ((EditText) findViewById(R.id.register_password_input))
				.getText().toString().trim();
		String newPwd = ((EditText) findViewById(R.id.new_password_input)).getText()
				.toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(newPwd)) {
			Toast.makeText(ModifyPwd.this, "输入信息不合法", Toast.LENGTH_LONG)
					.show();
		} else {
			// Length is checked after trimming, so " abc12 " becomes "abc12", which has 5
			// characters and is rejected.
			if (newPwd.length() < 6) {
				Toast.makeText(ModifyPwd.this, "密码长度不得小于6位",
						Toast.LENGTH_LONG).show();
			} else {
				SharedPreferences prefs = getSharedPreferences("weimenhu",
						Context.MODE_PRIVATE);
				if (new LoginSession(ModifyPwd.this).matchesSavedPassword(pwd)) {
					// The user name comes from the "weimenhu" preferences and is empty when none
					// is stored.
					String name = prefs.getString("userName", "");
					new LoginPresenter(ModifyPwd.this).requestServer(name, pwd, newPwd);
				} else {
					Toast.makeText(ModifyPwd.this, "原密码不正确", Toast.LENGTH_LONG)
							.show();
				}
			}

		}
	}
}
