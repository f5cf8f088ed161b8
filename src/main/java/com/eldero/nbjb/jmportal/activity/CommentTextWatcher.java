/*
 * Limits the length of the user-name field. It keeps the text from before each edit, and once that
 * text is too long it removes the character just before the cursor and restores the cursor.
 */
package com.eldero.nbjb.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	final ContentCommentary activity;

	CommentTextWatcher(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		selectionStart = activity.userNameEdit.getSelectionStart();
		selectionEnd = activity.userNameEdit.getSelectionEnd();
		//用户名选择结束的终点位置
		//原文本已超过5个字符时撤销本次输入
		if (lastText.length() > 5) {
			// Deletes the range from one before the selection start to the selection end. For a
			// cursor at 7 with no selection, that is the single character at index 6. setText then
			// reapplies the shortened text.
			editable.delete(selectionStart - 1, selectionEnd);
			int cursor = selectionStart;
			activity.userNameEdit.setText(editable);
			activity.userNameEdit.setSelection(cursor);
		}
	}
}
