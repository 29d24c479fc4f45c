/*
 * Shows the clear button only while its field has focus and holds text, checking again after each
 * edit.
 */
package com.taldavan.user.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearTextWatcher implements TextWatcher {
	final EditText editText;
	final ImageView clearButton;

	ClearTextWatcher(EditText editText, ImageView clearButton) {
		this.editText = editText;
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs only on edits. Text set while the field is unfocused hides the button, and a focus
		// change on its own does not update it.
		clearButton.setVisibility((editText.hasFocus() && s.length() > 0) ? View.VISIBLE
				: View.GONE);
	}
}
