/*
 * Updates the remaining-count label and the send button after each edit of the comment text. The
 * count is based on the byte length returned by StringUtils.getByteLength, measured against a
 * limit of 140.
 */
package com.eldero.nbjb.jmportal.activity;

import android.graphics.Color;
import android.text.Editable;

import com.eldero.cache.StringUtils;

import java.io.UnsupportedEncodingException;

class CommentWordCountWatcher implements android.text.TextWatcher {

	final ContentCommentary activity;

	CommentWordCountWatcher(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		int byteLength = 0;
		try {
			// If getByteLength throws, byteLength stays 0 and the text is counted as empty.
			byteLength = StringUtils.getByteLength(text);
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
		//字数按字节长度的一半计算
		int wordCount = byteLength / 2;
		// Example: a byte length of 200 gives 100, so the label shows 40 remaining in gray. A byte
		// length of 300 gives 150, so the button stops responding to clicks and the label shows 10
		// over in red.
		if (wordCount <= 140) {
			activity.sendButton.setClickable(true);
			activity.textCountView.setTextColor(Color.GRAY);
			activity.textCountView.setText(String.valueOf((new StringBuilder()).append("\u8FD8\u53EF\u8F93\u5165").append(140 - wordCount).append("\u5B57")));
		} else {
			activity.sendButton.setClickable(false);
			wordCount -= 140;
			activity.textCountView.setTextColor(Color.RED);
			activity.textCountView.setText(String.valueOf((new StringBuilder()).append("\u8F93\u5165\u8D85\u51FA").append(wordCount).append("\u5B57")));
		}
	}
}
