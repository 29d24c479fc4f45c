/*
 * Writes the time chosen in a TimePickerDialog into a TextView as zero-padded 24-hour HH:mm text.
 */
package newx.util;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class TimePickerListener implements TimePickerDialog.OnTimeSetListener
{
	private final TextView target;

	TimePickerListener(TextView target)
	{
		this.target = target;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Each field under 10 gets a leading zero, so 9 and 5 give 09:05.
		target.setText((hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute);
	}
}
