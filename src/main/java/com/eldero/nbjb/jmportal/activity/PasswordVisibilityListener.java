/*
 * Shows or masks the register screen's password field to match the show-password checkbox. It then
 * places the cursor back at the end of the text.
 */
package com.eldero.nbjb.jmportal.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Register register;

    PasswordVisibilityListener(Register register) {
        this.register = register;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // The checkbox is read directly and the checked argument is not used.
        if (this.register.showPasswordCheckBox.isChecked()) {
            this.register.passwordInput.setInputType(InputType
                    .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.register.passwordInput.setInputType(InputType
                    .TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // The cursor goes after the last character; for example, an 8-character password gets the
        // selection set at index 8.
        Editable text = this.register.passwordInput.getText();
        Selection.setSelection(text, text.length());
    }
}
