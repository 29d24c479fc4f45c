/*
 * Keeps the share text within maxLength and shows how many characters remain.
 */
package com.taldavan.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import newx.util.UIUtils;

class ShareTextWatcher implements TextWatcher {

	final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.contentEdit.getText().toString();
        int len = text.length();
        // Over the limit, the text is cut back to maxLength and the cursor moved to the end. That
        // setText fires this watcher again, and the second pass updates the counter. With
        // maxLength 140, a 141st character is cut off and the counter shows 0.
        if (len > activity.maxLength) {
        	activity.contentEdit.setText(text.substring(0, activity.maxLength));
        	UIUtils.setCursorEnd(activity.contentEdit);
        }else {
        	activity.countText.setText("" + (activity.maxLength - len));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
