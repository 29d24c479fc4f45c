/*
 * Writes the date chosen in a DatePickerDialog into a TextView, formatted with the
 * SimpleDateFormat it was built with.
 */
package newx.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener
{
	private final SimpleDateFormat format;
	private final TextView target;

	DatePickerListener(TextView target, SimpleDateFormat format)
	{
		this.target = target;
		this.format = format;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar c = Calendar.getInstance();
		// DatePicker's monthOfYear is zero-based, matching Calendar.set, so no adjustment is
		// needed.
		c.set(year, monthOfYear, dayOfMonth);
		target.setText(format.format(c.getTime()));
	}
}
