/*
 * Copies an edit field's text into one slot of a per-group string array whenever the field gains
 * or loses focus, so the text outlives the row view.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnFocusChangeListener {

	final OrderVerifyAdapter adapter;
	final EditText editText;
	final String[] texts;
	final int index;
	EditTextFocusListener(OrderVerifyAdapter adapter, EditText editText, String[] texts, int index) {
		this.adapter = adapter;
		this.editText = editText;
		this.texts = texts;
		this.index = index;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		texts[index] = editText.getText().toString();
	}
}
