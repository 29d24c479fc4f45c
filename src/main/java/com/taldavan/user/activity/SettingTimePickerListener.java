/*
 * Formats a time picked in the dialog as a zero-padded HH:mm, shows it in the bound text view, and
 * saves it as the start or end of the notification window, chosen by isStartTime.
 */
package com.taldavan.user.activity;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.TimePicker;

class SettingTimePickerListener implements TimePickerDialog.OnTimeSetListener {
	
	final SettingActivity activity;
	
	final TextView textView;
	final boolean isStartTime;
	
	SettingTimePickerListener(SettingActivity activity, TextView textView, boolean isStartTime) {
		this.activity = activity;
		this.textView = textView;
		this.isStartTime = isStartTime;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// A single digit gets a leading zero: 9 hours and 5 minutes become "09:05", while 14:30 is
		// unchanged.
		String hourStr = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
		String minStr = minute < 10 ? "0" + minute : minute + "";
		String text = hourStr + ":" + minStr;
		textView.setText(text);
		
		// 保存修改后的消息提醒时段
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString(isStartTime ? "notice_from" : "notice_to", text);
		editor.commit();
	}

}
