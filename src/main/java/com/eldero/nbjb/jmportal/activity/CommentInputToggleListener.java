/*
 * Locks the user-name field while the toggle is checked and unlocks it when unchecked. Enabled,
 * focusable and focusable-in-touch-mode change together, so a locked field can neither be typed in
 * nor take focus.
 */
package com.eldero.nbjb.jmportal.activity;

import android.widget.CompoundButton;

class CommentInputToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final ContentCommentary activity;

	CommentInputToggleListener(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag == true) {
			activity.userNameEdit.setEnabled(false);
			activity.userNameEdit.setFocusable(false);
			activity.userNameEdit.setFocusableInTouchMode(false);
			return;
		} else {
			activity.userNameEdit.setEnabled(true);
			activity.userNameEdit.setFocusable(true);
			activity.userNameEdit.setFocusableInTouchMode(true);
			return;
		}
	}
}
