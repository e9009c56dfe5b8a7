/*
 * Turns a timestamp string into display text: a date only, the time for today, or a full date and
 * time for other days. Parsing tries a first pattern in the default locale, then a second pattern
 * in the app's configured locale. If both fail, the result is an empty string. If the date
 * comparison step throws, the code falls back to a relative phrase built from localized strings,
 * such as yesterday or a count of minutes ago.
 */
package com.lantarex.adapter;

import com.lantarex.globals.Constant;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    /**
     * jusDate selects the date-only output and skips the comparison with today.
     */
    public static String subTractDateTime(String dateTimePost, boolean jusDate) {
        String timeReturn = "";

        SimpleDateFormat sdf = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
        SimpleDateFormat sdfJustDate = new SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_DATE);


        Date dateTime = null;
        try {
            dateTime = sdf.parse(dateTimePost);
        } catch (ParseException e) {
            // Retried with another pattern and the locale of the app's current configuration; if
            // this also fails, dateTime stays null and the method returns an empty string.
            sdf = new SimpleDateFormat(Constant.TIME_FORMAT_STR2, MyApplication.getInstance().getResources().getConfiguration().locale);
            try {
                dateTime = sdf.parse(dateTimePost);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        if (jusDate) {
            if (dateTime != null) {
                timeReturn = sdfJustDate.format(dateTime);
            }
            return timeReturn;
        }


        try {
            if (dateTime != null) {
                SimpleDateFormat sdfFormatTime = new SimpleDateFormat(Constant.TIME_SHORT_FORMAT_STR4);
                SimpleDateFormat sdfFullDate = new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULL_DATE_TIME);


                // Formatting to the date-only pattern and parsing back drops the time of day, so
                // the two dates compare equal exactly when they fall on the same calendar day
                // under that pattern.
                sdfJustDate = new SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_DATE);
                String strDateActual = sdfJustDate.format(dateTime);
                String strDateToDay = sdfJustDate.format(new Date());

                Date dateActual = sdfJustDate.parse(strDateActual);
                Date dateToday = sdfJustDate.parse(strDateToDay);
                int compareDate = dateActual.compareTo(dateToday);
                // Same day: short time format. Any other day, past or future: full date and time.
                if (compareDate == 0) {
                    timeReturn = sdfFormatTime.format(dateTime);
                } else {
                    timeReturn = sdfFullDate.format(dateTime);
                }
            } else {
                timeReturn = "";
            }
        } catch (Exception e) {
            // Reached only when formatting or reparsing above throws; the age of the timestamp is
            // then shown relative to now.
            if (dateTime != null) {
                Calendar calendar = Calendar.getInstance();
                long current = calendar.getTime().getTime();
                long post = dateTime.getTime();

                long diff = current - post;
                long second = diff / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                long day = hour / 24;
                // Months are approximated as 30 days, and years as 12 such months, i.e. 360 days.
                long month = day / 30;
                long year = month / 12;

                // Each unit is reduced to its remainder within the next larger unit. For a
                // difference of 90,061,000 ms the raw values are 90061 s, 1501 min, 25 h and 1
                // day. After reduction they are 1 s, 1 min, 1 h and 1 day, and the day branch
                // yields yesterday.
                if (second >= 60)
                    second = second % 60;

                if (minute >= 60)
                    minute = minute % 60;
                if (hour >= 24)
                    hour = hour % 24;

                if (day >= 30)
                    day = day % 30;

                if (month >= 12)
                    month = month % 12;

                // The largest nonzero unit wins, and days from 22 to 29 map to last month. A
                // timestamp in the future gives a negative difference, so every unit is zero or
                // negative and the seconds branch gives the last-second text.
                if (year > 0)
                    timeReturn = year == 1 ? MyApplication.getInstance().getString(R.string.literal_last_year) + " " : MyApplication.getInstance().getString(R.string.literal_years_ago);
                else if (month > 0)
                    timeReturn = month == 1 ? MyApplication.getInstance().getString(R.string.literal_last_month) + " " : month + "  " + MyApplication.getInstance().getString(R.string.literal_months);
                else if (day > 0)
                    if (day == 1)
                        timeReturn = MyApplication.getInstance().getString(R.string.literal_yesterday);
                    else if (day < 7)
                        timeReturn = day + " " + MyApplication.getInstance().getString(R.string.literal_days_ago);
                    else if (day == 7)
                        timeReturn = MyApplication.getInstance().getString(R.string.literal_last_week);
                    else if (day > 7 && day <= 14)
                        timeReturn = MyApplication.getInstance().getString(R.string.literal_2_weeks);
                    else if (day > 14 && day <= 21)
                        timeReturn = MyApplication.getInstance().getString(R.string.literal_3_weeks);
                    else
                        timeReturn = MyApplication.getInstance().getString(R.string.literal_last_month);
                else if (hour > 0)
                    timeReturn = hour == 1 ? MyApplication.getInstance().getString(R.string.literal_last_hour) : hour + "  " + MyApplication.getInstance().getString(R.string.literal_hours_ago);
                else if (minute > 0)
                    timeReturn = minute == 1 ? MyApplication.getInstance().getString(R.string.literal_last_minute) : minute + "  " + MyApplication.getInstance().getString(R.string.literal_minutes_ago);
                else
                    timeReturn = second <= 1 ? MyApplication.getInstance().getString(R.string.literal_last_second) : second + "  " + MyApplication.getInstance().getString(R.string.literal_seconds_ago);
            }
        }

        return timeReturn;
    }
}
