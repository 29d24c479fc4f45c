/*
 * Advances the widget's end date by one month on each click and writes the result back as
 * yyyy-MM-dd text.
 */
package com.taldavan.user.widget;

import android.view.View;

import com.taldavan.user.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EndMonthForwardListener implements View.OnClickListener {
	
	final DateRangeWidget widget;
	
	EndMonthForwardListener(DateRangeWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void onClick(View v) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String dateText = "截止日期";
		// While the placeholder is shown, today's date is written instead. Otherwise the 31st of a
		// month followed by a 30-day month becomes the 30th, because Calendar clamps the day.
		if (!dateText.equals(widget.endView.getText().toString())) {
			calendar.setTime(CommonUtils.parseDate(widget.endView.getText().toString(), "yyyy-MM-dd"));
			calendar.add(Calendar.MONTH, 1);
		}
		widget.endView.setText(dateFormat.format(calendar.getTime()));
	}
}
