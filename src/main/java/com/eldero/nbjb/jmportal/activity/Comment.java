/*
 * Comment entry screen: it reads the target comment id and weibo type from the intent, then lets
 * the user type text and send it. Sending goes through CommentSubmitListener, and results come
 * back through a CommentResultHandler bound to this activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.platform.component.activity.BaseActivity;

public class Comment extends BaseActivity{

	String commentId;
	int weiboType;
	Handler resultHandler;
	EditText commentContent;
	private Button commentButton;
	private Button backButton;

	
	
	private final View.OnClickListener sendClickListener = new CommentSubmitListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		initViews();
		setListeners();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		commentButton = (Button) findViewById(R.id.comment);
		commentContent = (EditText) findViewById(R.id.comment_content);
	}

	private void setListeners() {
		// The intent is read before the send listener is attached, so commentId and weiboType are
		// set before any send.
		readIntent();
		backButton.setOnClickListener(new NavClickListener("backfinsh",this,null));
		resultHandler=new CommentResultHandler(this);
		commentButton.setOnClickListener(sendClickListener);
	}

	

	private void readIntent() {
		Intent intent=getIntent();
		commentId=intent.getStringExtra("comment_id");
		// The default is the field's own value, which is 0 on a new instance, so a missing extra
		// leaves weiboType at 0.
		weiboType=intent.getIntExtra("weibotype",weiboType);

	}



}
