package com.lantarex.mvvm.view.utils

/**
 * Keeps all date/time format patterns in one place
 */
object DateFormatUtils {
    /**
     * 2020-04-03T10:53:15+0000
     */
    const val TIME_FORMAT_STR = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * yyyy-MM-dd
     */
    const val DATE_FORMAT_STR_SIMPLE = "yyyy-MM-dd"

    /**
     * 29-03-2021
     */
    const val DATE_FORMAT_STR_CHAT_MESSAGE = "dd-MM-yyyy"

    /**
     * 07:16 April 07, 2021
     */
    const val DATE_FORMAT_STR_ORDER = "HH:mm MMMM dd, yyyy"
    /**
     * For example, "04/07" for April 7.
     */
    const val TIME_FORMAT_STR_MONTH_DAY = "MM/dd"

    /**
     * Apr 07, 2015, 08:51
     */
    const val TIME_FORMAT_STR_MONTH_DATE_HOUR_MINUTE = "MMM dd, yyyy, HH:mm"

    /**
     * Apr 07, 2015
     */
    const val TIME_FORMAT_STR_MONTH_DATE = "MMM dd, yyyy"

    /**
     * Just date
     */
    const val TIME_FORMAT_STR_JUST_DATE = "MM/dd/yyyy"

    /**
     * Just month and date
     */
    const val TIME_FORMAT_STR_JUST_MONTH_DATE = "MMM dd"

    /**
     * Just month and date (fullmonth text)
     */
    const val TIME_FORMAT_STR_FULLMONTH_DATE = "MMMM dd"

    /**
     * Just month and date (fullmonth text)
     */
    const val TIME_FORMAT_STR_FULLMONTH_SHORT_DATE = "MMMM d"

    /**
     * Just date, with  weekDay text
     */
    const val TIME_FORMAT_STR_DAY_DATE = "EEEE MM/dd/yyyy"

    /**
     * Just date, with month name
     */
    const val TIME_FORMAT_STR_EVENT_DATE = "MMMM d, yyyy"
    /**
     * For example, "Apr 7 - 8:51 AM". In SimpleDateFormat, "aa" gives the same output as "a".
     */
    const val TIME_FORMAT_STR_EVENT_DATE_TIME_LIST = "MMM d - h:mm aa"
    /**
     * "hh" is 12-hour with no AM/PM marker, so 13:00 and 01:00 format the same.
     */
    const val TIME_FORMAT_STR_EVENT_SOURCE_WITHOUT_MARKER = "yyyy-MM-dd hh:mm:ss"
    /**
     * The 24-hour form of the pattern above, for example "2015-04-07 13:05:00".
     */
    const val TIME_FORMAT_STR_EVENT_SOURCE = "yyyy-MM-dd HH:mm:ss"

    /**
     * Date and time with weekday and time zone
     */
    const val TIME_FORMAT_STR2 = "EEE MMM dd HH:mm:ss zzz yyyy"

    /**
     * HH:mm:ss
     */
    const val TIME_FORMAT_STR_VIDEO_DURATION = "HH:mm:ss"

    /**
     * hh:mm a
     */
    const val TIME_SHORT_FORMAT_STR2 = "hh:mm a"

    /**
     * h:mm a
     */
    const val TIME_SHORT_FORMAT_STR = "h:mm a"

    /**
     * hh:mma
     */
    const val TIME_SHORT_FORMAT_STR3 = "hh:mma"

    /**
     * 03/10/22 11:05 AM
     */
    const val TIME_FORMAT_STR_BACCKARD_DETAIL = "MM/dd/yy hh:mm aa"

    /**
     * 03/10/2022 11:05 AM
     */
    const val TIME_FORMAT_TRANSACTION_DETAIL = "MM/dd/yyyy hh:mm aa"

    /**
     * "HH" is 24-hour but is still followed by a marker, for example "Apr 7, 2015, 14:05:00 PM
     * UTC". The quoted 'UTC' is literal text and does not set the time zone.
     */
    const val DATE_FORMAT_UTC = "MMM d, yyyy, HH:mm:ss a 'UTC'"
    /**
     * For example, "03/10/2022 14:05".
     */
    const val DATE_FORMAT_CAUSE_DETAIL = "MM/dd/yyyy HH:mm"

    /**
     * For example, "08:51".
     */
    const val HOUR_FORMAT_STORE_DETAIL = "HH:mm"
}
