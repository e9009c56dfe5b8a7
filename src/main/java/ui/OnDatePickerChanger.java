package ui;

import java.util.Calendar;

/**
 * Told the date a DatePicker shows after each change of day, month or year.
 */
public interface OnDatePickerChanger {
    void onDateDatePickerChange(Calendar calendar);
}
