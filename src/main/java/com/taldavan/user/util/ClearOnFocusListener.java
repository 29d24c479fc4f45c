/*
 * Shows the clear button only while the field has focus and holds text, and otherwise hides it as
 * GONE so it takes no space; CommonUtils.bindClearButton installs it.
 */
package com.taldavan.user.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearOnFocusListener implements View.OnFocusChangeListener {
	final EditText editText;
	final ImageView clearButton;

	ClearOnFocusListener(EditText editText, ImageView clearButton) {
		this.editText = editText;
		this.clearButton = clearButton;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String text = editText.getText().toString();
		clearButton.setVisibility((hasFocus && text.length() > 0) ? View.VISIBLE
				: View.GONE);
	}
}
