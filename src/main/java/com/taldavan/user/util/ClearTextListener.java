/*
 * Empties the bound field when its clear button is clicked; CommonUtils.bindClearButton installs
 * it on that button.
 */
package com.taldavan.user.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextListener implements View.OnClickListener {
	final EditText editText;

	ClearTextListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
	}
}
