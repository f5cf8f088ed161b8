/*
 * Runs the register, login and change-password requests for an activity. Each call shows a
 * progress dialog and posts a form with a request code: 0 for register, 1 for login, 2 for
 * password change. The reply comes back through the ResponseCallback methods, which dismiss the
 * dialog and branch on that code. A reply whose "return" field equals "true", in any case, counts
 * as success, and JSON errors go to onFailure. The from and pushIntent fields carry state from
 * login to its callback.
 */
package com.eldero.model.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.update.api.ApiUrls;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.nbjb.jmportal.activity.HometabActivity;
import com.eldero.platform.util.HttpClient2;
import com.eldero.platform.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements ResponseCallback {
	private Activity activity;
	private ProgressDialog progressDialog;
	/**
	 * from is set only when login receives a non-null intent; otherwise it keeps its earlier
	 * value, or stays null.
	 */
	private String from;
	private Intent pushIntent;
	public LoginPresenter(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public void login(String account, String password, Intent intent) {
		pushIntent = intent;
		if (intent != null) {
			from = intent.getStringExtra("from");
		}
		showProgress("正在登录...");
		HttpClient2.post(ApiUrls.getInstance().getLoginUrl(), ApiUrls.getInstance().getLoginForm(account, password), 1, this);
	}

	public void regist(String account, String password) {
		showProgress("正在注册...");
		HttpClient2.post(ApiUrls.getInstance().getQuickRegisterUrl(), ApiUrls.getInstance().getQuickRegisterForm(account, password), 0, this);
	}
	public void showProgress(String message) {
		// The dialog is not cancelable, so only dismissProgress removes it. Each call replaces the
		// field, so a dialog still showing from an earlier call can no longer be dismissed here.
		progressDialog  = ProgressDialog.show(activity, null, message, false, false);
	}
	public void dismissProgress(){
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		dismissProgress();
		String json = bundle.getString("json_data").trim();
		try {
			JSONObject obj = new JSONObject(json);
			LoginSession session = new LoginSession(activity);
			if(requestCode==0){			//注册
				// On a successful registration, the reply is stored as the login and the activity
				// closes; on failure, only a toast is shown.
				if("true".equalsIgnoreCase(obj.getString("return"))){//true
					session.saveLogin(obj);
					Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
					activity.finish();
				}else {//false
					Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
				}
			}else if(requestCode==1){	//登陆
				if("true".equalsIgnoreCase(obj.getString("return"))){
					// On login success, the session is saved before navigating. If from is "push",
					// the pushEntity extra of the stored intent is opened directly; otherwise the
					// home tab screen opens. Either way the login activity finishes.
					session.saveLogin(obj);
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
					//判断push跳过来的登陆界面，
					if ("push".equals(from)) {
						//跳转到推送内容显示界面
						ChannelConfig entity = (ChannelConfig) pushIntent.getSerializableExtra("pushEntity");
						PushNavigator navigator = new PushNavigator();
						navigator.openPushContent(activity, entity);
					}else {
						activity.startActivity(new Intent(activity, HometabActivity.class));
					}
					
					activity.finish();
				}else{
					// The message comes from the server's "fail" field; if that field is absent,
					// getString throws and onFailure shows the generic toast instead.
					Toast.makeText(activity, obj.getString("fail"), Toast.LENGTH_SHORT).show();
				}
			}
			else if (requestCode == 2) {		//修改密码
				if("true".equalsIgnoreCase(obj.getString("return"))){
					Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
					// A successful password change logs the session out rather than saving a new
					// login.
					session.logout();
				}else{
					Toast.makeText(activity, obj.getString("fail"), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error reuses the failure path, so the user sees the same toast as for a
			// network failure; dismissProgress checks isShowing, so calling it a second time does
			// nothing.
			onFailure(bundle, requestCode);
		}
	}

	@Override
	public void onFailure(Bundle bundle, int requestCode) {
		dismissProgress();
		// Request codes other than 0, 1 and 2 only dismiss the dialog.
		if(requestCode==0){
			Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
		}else if(requestCode==1){
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		}else if(requestCode==2){
			Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	public void requestServer(String userName, String oldPsw, String newPsw) {
		showProgress("请求服务器...");
		// Request code 2 routes the reply to the password-change branch of onSuccess.
		HttpClient2.post(ApiUrls.getInstance().getChangePasswordUrl(), ApiUrls.getInstance().getChangePasswordForm(userName, oldPsw, newPsw), 2, this);
	}

}
