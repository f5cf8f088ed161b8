package com.eldero.model.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.eldero.nbjb.jmportal.activity.Login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理用户的登入登出
 */
public class LoginSession {

	private Context context;
	private SharedPreferences prefs;
	
	public LoginSession(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("weimenhu", 0);
	}
	
	/**
	 * 登出
	 */
	public void logout() {
		// 清除保存的密码
		prefs.edit().remove("userPassword").commit();
		
		Intent intent = new Intent(context, Login.class);
		context.startActivity(intent);
	}
	
	/**
	 * 保存登入信息
	 */
	public void saveLogin(JSONObject user) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("userName", user.getString("loginid"));
			editor.putString("userPassword", user.getString("userpassword"));
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getSavedUserName() {
		return prefs.getString("userName", "");
	}
}
