/*
 * Collects a comment on the article named by the "infotitle" extra and submits it. onCreate binds
 * views before readIntent and bindListeners because both attach watchers to the edit fields found
 * in bindViews. The name field, the anonymous check box and the content field each report changes
 * to their own listener, and submitComment runs CommentSubmitTask with no arguments.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用户评论输入界面。包括评论发布操作
 */
public class ContentCommentary extends Activity {
    Button sendButton;
    String infoTitle, nickname, draftText;
    TextView textCountView;
    EditText userNameEdit, contentEdit;
    private Button closeButton;
    private CheckBox anonymousCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_commentary);
        bindViews();
        readIntent();
        bindListeners();

    }

    public void bindViews() {
        sendButton = (Button) findViewById(R.id.btnSend);
        contentEdit = (EditText) findViewById(R.id.etEdit);
        closeButton = (Button) findViewById(R.id.btnClose);
        textCountView = (TextView) findViewById(R.id.change_text_num);
        anonymousCheck = (CheckBox) findViewById(R.id.check);
        userNameEdit = (EditText) findViewById(R.id.user_name);
        // Toggling the anonymous check box is handled by CommentInputToggleListener.
        anonymousCheck.setOnCheckedChangeListener(new CommentInputToggleListener(this));
    }

    public void readIntent() {
        Intent intent = getIntent();
        infoTitle = intent.getStringExtra("infotitle");
        userNameEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    public void bindListeners() {
        sendButton.setOnClickListener(new CommentSubmitClickListener(this));
        closeButton.setOnClickListener(new CommentCloseClickListener(this));
        // Content edits go to CommentWordCountWatcher; textCountView is bound in bindViews.
        contentEdit.addTextChangedListener(new CommentWordCountWatcher(this));
    }

    public void submitComment() {
        new CommentSubmitTask(this).execute(new String[0]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes without setting a result; false is returned for every key.
            finish();
        }
        return false;
    }

}
