/*
 * Keeps the logged-in user name and a salted PBKDF2 hash of the password in the private "weimenhu"
 * preferences. Logout removes the hash and opens the Login screen. saveLogin stores "salt:hash",
 * and matchesSavedPassword splits that value at the first colon and rehashes the candidate with
 * the same salt. Both rely on the single hash method, so its parameters must not change while
 * stored values exist.
 */
package com.eldero.model.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eldero.nbjb.jmportal.activity.Login;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
		this.prefs = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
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
			// 只保存密码的加盐散列（盐:散列），不保存明文
			byte[] salt = new byte[16];
			// A fresh 16-byte random salt on each save means the same password gives a different
			// stored value at every login.
			new SecureRandom().nextBytes(salt);
			String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
			editor.putString("userPassword", saltText + ":" + hash(user.getString("userpassword"), saltText));
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 输入的密码是否与登入时保存的一致
	 */
	public boolean matchesSavedPassword(String password) {
		String saved = prefs.getString("userPassword", "");
		int colon = saved.indexOf(':');
		// colon > 0 rejects a missing entry (the empty default gives -1) and an empty salt. Base64
		// never contains a colon, so the first colon is always the separator.
		return colon > 0 && saved.substring(colon + 1).equals(hash(password, saved.substring(0, colon)));
	}
	
	private static String hash(String password, String salt) {
		try {
			// Hashes with the bytes of the salt's Base64 text in the platform charset, not the raw
			// random bytes. It uses 10000 iterations and 256 bits of output, which is 32 bytes and
			// encodes to 44 Base64 characters.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256);
			byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public String getSavedUserName() {
		return prefs.getString("userName", "");
	}
}
