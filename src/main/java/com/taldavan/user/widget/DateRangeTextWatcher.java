/*
 * Reacts to edits of a DateRangeWidget's start and end texts by switching arrow visibility and
 * notifying the widget's listener.
 */
package com.taldavan.user.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldavan.user.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

class DateRangeTextWatcher implements TextWatcher {
	
	final DateRangeWidget widget;
	
	DateRangeTextWatcher(DateRangeWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		String start = widget.startView.getText().toString();
		String end = widget.endView.getText().toString();
		String dateText = "起始日期";
		// The placeholder text means no start date is picked yet; any other text shows the back
		// arrow.
		if (!dateText.equals(start)) {
			widget.leftArrow.setVisibility(View.VISIBLE);
		}
		if (!"截止日期".equals(end)) {
			Date date = CommonUtils.parseDate(end, "yyyy-MM-dd");
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(date);
			int month =endCalendar.get(Calendar.MONTH);
			// Compares month fields only, ignoring the year. An end month of March (2) against a
			// current month of May (4) shows the arrow, while May or later hides it.
			widget.rightArrow.setVisibility(month < currentMonth ? View.VISIBLE : View.INVISIBLE);
		}
		// The listener fires only when neither text is its placeholder.
		if (widget.dateChangeListener != null && !dateText.equals(start) && !"截止日期".equals(end)) {
			widget.dateChangeListener.onRangeChanged(start, end);
		}
	}

}
