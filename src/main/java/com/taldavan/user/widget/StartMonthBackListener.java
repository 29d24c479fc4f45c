/*
 * Moves the widget's start date back one month on each click and writes the result back as
 * yyyy-MM-dd text.
 */
package com.taldavan.user.widget;

import android.view.View;

import com.taldavan.user.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class StartMonthBackListener implements View.OnClickListener {
	
	final DateRangeWidget widget;
	
	StartMonthBackListener(DateRangeWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void onClick(View v) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String dateText = "起始日期";
		// While the placeholder is shown, today's date is written instead. Otherwise the 31st of a
		// month preceded by a 30-day month becomes the 30th, because Calendar clamps the day.
		if (!dateText.equals(widget.startView.getText().toString())) {
			calendar.setTime(CommonUtils.parseDate(widget.startView.getText().toString(), "yyyy-MM-dd"));
			calendar.add(Calendar.MONTH, -1);
		}
		widget.startView.setText(dateFormat.format(calendar.getTime()));
	}
}
