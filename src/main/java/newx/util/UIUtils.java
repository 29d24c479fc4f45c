package newx.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UIUtils {

	/**
	 * let the user choose a date and write it into the target
	 * 
	 * @param context
	 * @param target
	 * @param pattern
	 *            the date format
	 */
	public static void chooseDate(Context context, final TextView target,
			String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Calendar sc = Calendar.getInstance();
		String str = target.getText().toString();
		// Empty or unparsable text leaves the picker on today's date.
		if (!Utils.isEmpty(str))
			try {
				sc.setTime(dateFormat.parse(str));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		// Calendar.MONTH is 0-based, as DatePickerDialog expects. DATE is the day of month.
		new DatePickerDialog(context, new DatePickerListener(target,
				dateFormat), sc.get(Calendar.YEAR), sc.get(Calendar.MONTH),
				sc.get(Calendar.DATE)).show();
	}

	/**
	 * let the user choose a time (HH:mm) and write it into the target
	 * 
	 * @param context
	 * @param target
	 */
	public static void chooseTime(Context context, final TextView target) {
		String time = target.getText().toString();
		if (Utils.isEmpty(time))
			time = "00:00";
		// The text must contain a colon with numbers on both sides, or parsing throws. Example:
		// "9:05" gives hour 9, minute 5.
		int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
		int minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));
		// true selects 24-hour mode, matching the HH:mm text written back.
		new TimePickerDialog(context, new TimePickerListener(target), hour,
				minute, true).show();
	}

	/**
	 * get the screen height in pixels from {@link DisplayMetrics}
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenH(Context context) {
		return getScreenSize(context).heightPixels;
	}

	public static DisplayMetrics getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * get the screen width in pixels from {@link DisplayMetrics}
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenW(Context context) {
		return getScreenSize(context).widthPixels;
	}

	/**
	 * move the cursor to the end of the text
	 * 
	 * @param editText
	 */
	public static void setCursorEnd(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Only Spannable text can carry a selection.
			Selection.setSelection(spanText, text.length());
		}
	}
}
