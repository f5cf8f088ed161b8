/*
 * Registration screen: onClick checks that the email and password are not empty and that the
 * password has at least 6 characters, then asks LoginPresenter to register. The checkbox is wired
 * to a listener that receives this activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.splash.LoginPresenter;
import com.eldero.platform.component.activity.BaseActivity;

/**
 * 账号注册
 */
public class Register extends BaseActivity implements View.OnClickListener {


    /**  邮箱输入框. */
    private EditText mailInput;

    /**  密码.*/
    EditText passwordInput;

    /**  注册按钮. */
    private Button registerButton;

    /**  确认的checkbox*/
    CheckBox showPasswordCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resgister);

        initViews();
        setListeners();
    }

    /**
     * Inits the views.
     */
    private void initViews() {
        mailInput = (EditText) findViewById(R.id.register_mail_input);
        passwordInput = (EditText) findViewById(R.id.register_password_input);
        registerButton = (Button) findViewById(R.id.register_btnRegister);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
     * 设置监听.
     */
    public void setListeners() {
        registerButton.setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    public void onClick(View v) {
        String email = mailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Both fields are trimmed first, so input made only of whitespace is rejected as empty.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(Register.this, "输入信息不合法", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The length rule applies to the trimmed password; for example, "12345 " becomes 5
            // characters and is refused with a toast.
            if (password.length() < 6) {
                Toast.makeText(Register.this, "密码长度不得小于6位",
                        Toast.LENGTH_SHORT).show();
            } else {
                LoginPresenter presenter = new LoginPresenter(this);
                // Reached only when both checks pass, and it uses the trimmed values.
                presenter.regist(email, password);
            }

        }

    }

}
