/*
 * Parses a yyyy-MM-dd string into a Calendar, returning null when parsing fails.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class Utils {
	public static Calendar converStringToCalendar(String mString, Context mContext) {
		try {
			Calendar mCurrent = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd", mContext.getResources().getConfiguration().locale);
			// The parsed instant is midnight in the default time zone, and the other Calendar
			// fields follow from it.
			mCurrent.setTime(formatter.parse(mString));
			return mCurrent;
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		return null;
	}
}
