/*
 * Login screen: it fills in the saved user name, checks that account, password and network are
 * present, then passes the credentials and the current intent to LoginPresenter. The back key ends
 * the whole process.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.splash.LoginPresenter;
import com.eldero.model.splash.LoginSession;
import com.eldero.platform.util.NetworkUtil;

/**
 * 登录界面。
 */
public class Login extends Activity {
    private Button registerButton;
    private EditText passwordEdit;
    private EditText userNameEdit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        registerButton = (Button) findViewById(R.id.registe_btn);
        registerButton.setVisibility(View.INVISIBLE);
        userNameEdit = (EditText) findViewById(R.id.userName_et);
        com.eldero.model.splash.LoginSession session = new LoginSession(Login.this);
        // TextUtils.isEmpty covers both null and empty, so a missing saved name leaves the field
        // blank.
        String user = session.getSavedUserName();
        if (!TextUtils.isEmpty(user)) {
            userNameEdit.setText(user);
        }
        passwordEdit = (EditText) findViewById(R.id.pwd_et);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so login hands that one to the presenter rather than the intent
        // the screen was launched with.
        setIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout is recomputed on every focus change, whether focus is gained or lost.
        new com.eldero.model.splash.HomeLayoutManager().computeLayout(this);
    }


    /**
     * 登录。
     */
    public void login(View view) {
        String strUserName = userNameEdit.getText().toString();
        String strPwd = passwordEdit.getText().toString();
        // Input made only of spaces counts as empty, but the presenter receives the text exactly
        // as typed.
        if (TextUtils.isEmpty(strUserName.trim())) {
            Toast.makeText(this, "账号不可为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strPwd.trim())) {
            Toast.makeText(this, "密码不可为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                LoginPresenter presenter = new LoginPresenter(this);
                Intent intent = getIntent();
                presenter.login(strUserName, strPwd, intent);
            }
        }
    }

    public void regist(View view) {
        Intent intent = new Intent(Login.this, Register.class);
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back kills the process instead of finishing the activity. Every key returns true, so
            // no key reaches the default handling.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return true;
    }
}
