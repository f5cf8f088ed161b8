/*
 * Checks the network before a comment is submitted. With no network it shows a short toast and
 * stops; otherwise it asks the commentary activity to submit.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;

class CommentSubmitClickListener implements android.view.View.OnClickListener {

	final ContentCommentary activity;

	CommentSubmitClickListener(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	public void onClick(View view) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "\u7F51\u7EDC\u4E0D\u901A\uFF0C\u65E0\u6CD5\u8BC4\u8BBA", Toast.LENGTH_SHORT).show();
			return;
		} else {
			activity.submitComment();
			return;
		}
	}
}
