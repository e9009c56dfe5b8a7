/*
 * Combines three NumberPicker columns for day, month and year into one date control backed by a
 * Calendar. Each column's change listener writes its value into that Calendar and passes the same
 * instance to the OnDatePickerChanger, if one is set. updateTime goes the other way, copying the
 * Calendar into the pickers, and calculateDay narrows the day range to the length of the chosen
 * month. initData sets styling, ranges and listeners and ends with updateTime, so calling it
 * again, as the text color setters do, also resyncs the pickers from the Calendar.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cycle.single.library.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class DatePicker extends FrameLayout {
    /**
     * Holds the selected date; the listeners change it in place and getCalendar returns this same
     * instance.
     */
    private Calendar mCalendar;
    private NumberPicker dayPicker;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private Context context;
    /**
     * Color resource id applied to both normal and selected text in initData.
     */
    private int textColorRes;
    private OnDatePickerChanger mOnDatePickerChanger;

    public NumberPicker getYearPicker() {
        return yearPicker;
    }

    /**
     * Sets the picker value only; this method leaves mCalendar and the day range unchanged.
     */
    public void setYearPicker(int yearPicker) {
        this.yearPicker.setValue(yearPicker);
    }

    public NumberPicker getMonthPicker() {
        return monthPicker;
    }

    public void setMonthPicker(int monthPicker) {
        this.monthPicker.setValue(monthPicker);
    }

    public NumberPicker getDayPicker() {
        return dayPicker;
    }

    public void setDayPicker(int dayPicker) {
        this.dayPicker.setValue(dayPicker);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = Calendar.getInstance();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.date_picker, this, true);
        this.context = context;
        // Black is the default text color until setTextWhite or setTextGray reruns initData.
        this.textColorRes = R.color.black;
        yearPicker = (NumberPicker) findViewById(R.id.time_years);
        monthPicker = (NumberPicker) findViewById(R.id.time_mouths);
        dayPicker = (NumberPicker) findViewById(R.id.time_days);
        // initData uses the three pickers found above and mCalendar, which starts at the current
        // date, so both are assigned first.
        initData();
    }

    public void setTextWhite() {
        this.textColorRes = R.color.white;
        initData();
    }

    public void setTextGray() {
        this.textColorRes = R.color.gray;
        initData();
    }

    /**
     * Runs from the constructor and from each color setter; every run loads the font and sets
     * ranges and listeners afresh.
     */
    @SuppressWarnings("deprecation")
    private void initData() {
        dayPicker.setFormatter("%d");
        monthPicker.setFormatter("%d");
        yearPicker.setFormatter("%d");

        // The font is read from the assets folder once per picker on every call.
        dayPicker.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/Poppins-Medium.ttf"));
        monthPicker.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/Poppins-Medium.ttf"));
        yearPicker.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/Poppins-Medium.ttf"));
        dayPicker.setTextColor(context.getResources().getColor(textColorRes));
        dayPicker.setTextColorResource(textColorRes);
        monthPicker.setTextColor(context.getResources().getColor(textColorRes));
        monthPicker.setTextColorResource(textColorRes);
        yearPicker.setTextColor(context.getResources().getColor(textColorRes));
        yearPicker.setTextColorResource(textColorRes);
        dayPicker.setSelectedTextColor(context.getResources()
                .getColor(textColorRes));
        dayPicker.setSelectedTextColorResource(textColorRes);
        monthPicker.setSelectedTextColor(context.getResources().getColor(
                textColorRes));
        monthPicker.setSelectedTextColorResource(textColorRes);
        yearPicker.setSelectedTextColor(context.getResources().getColor(
                textColorRes));
        yearPicker.setSelectedTextColorResource(textColorRes);
        dayPicker.setDividerColor(context.getResources().getColor(
                android.R.color.transparent));
        dayPicker.setDividerColorResource(android.R.color.transparent);
        monthPicker.setDividerColor(context.getResources().getColor(
                android.R.color.transparent));
        monthPicker.setDividerColorResource(android.R.color.transparent);

        yearPicker.setDividerColor(context.getResources().getColor(
                android.R.color.transparent));
        yearPicker.setDividerColorResource(android.R.color.transparent);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        String[] mMonths = new String[] {
                getContext().getString(R.string.txt_january),
                getContext().getString(R.string.txt_february),
                getContext().getString(R.string.txt_march),
                getContext().getString(R.string.txt_april),
                getContext().getString(R.string.txt_may),
                getContext().getString(R.string.txt_june),
                getContext().getString(R.string.txt_july),
                getContext().getString(R.string.txt_august),
                getContext().getString(R.string.txt_september),
                getContext().getString(R.string.txt_october),
                getContext().getString(R.string.txt_november),
                getContext().getString(R.string.txt_december) };
        // Month values run from 1 to 12 and show the twelve localized names; Calendar.MONTH is
        // zero-based, so the code adds or subtracts 1 when moving between the two.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(mMonths);
        dayPicker.setMinValue(1);
        // 31 is only the starting maximum; calculateDay narrows it from the month and year.
        dayPicker.setMaxValue(31);

        monthPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The year decides February's length, so the day range is recomputed with the new year
        // before the day is read back.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calculateDay(monthPicker.getValue(), yearPicker.getValue());
                // DATE is written before YEAR; Calendar.set only records fields, and they are
                // resolved together when the Calendar is next read.
                mCalendar.set(Calendar.DATE, dayPicker.getValue());
                mCalendar.set(Calendar.YEAR, newVal);
                if (mOnDatePickerChanger != null) {
                    mOnDatePickerChanger
                            .onDateDatePickerChange(mCalendar);
                }
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calculateDay(monthPicker.getValue(), yearPicker.getValue());
                mCalendar.set(Calendar.DATE, dayPicker.getValue());
                // Picker month 3 is stored as Calendar.MONTH 2.
                mCalendar.set(Calendar.MONTH, newVal - 1);
                if (mOnDatePickerChanger != null) {
                    mOnDatePickerChanger
                            .onDateDatePickerChange(mCalendar);
                }
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the day changes here, so the day range needs no recomputation.
                mCalendar.set(Calendar.DATE, newVal);
                if (mOnDatePickerChanger != null) {
                    mOnDatePickerChanger
                            .onDateDatePickerChange(mCalendar);
                }
            }
        });
        // Pushes the current Calendar into the pickers, which also applies the day range for its
        // month.
        updateTime();
    }

    /**
     * Calls changeValueByOne(boolean) on the picker's runtime class by reflection;
     * getDeclaredMethod looks only at that exact class, not its superclasses, and every reflection
     * failure is printed rather than thrown.
     */
    private void changeValueByOne(final android.widget.NumberPicker higherPicker, final boolean increment) {
        try {
            Method method = higherPicker.getClass().getDeclaredMethod(
                    "changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(higherPicker, increment);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void setOnDateChange(OnDatePickerChanger onDateChange) {
        this.mOnDatePickerChanger = onDateChange;
    }

    /**
     * Year and month are set first so calculateDay can fix the day range before the day is
     * written; for February of a leap year the range becomes 1 to 29 before day 29 is set.
     */
    public void updateTime() {
        yearPicker.setValue(mCalendar.get(Calendar.YEAR));
        monthPicker.setValue(mCalendar.get(Calendar.MONTH) + 1);
        calculateDay(monthPicker.getValue(), yearPicker.getValue());
        dayPicker.setValue(mCalendar.get(Calendar.DATE));
    }

    private void calculateDay(int month, int year) {
        if (1 == month || 3 == month || 5 == month || 7 == month
                || 8 == month || 10 == month || 12 == month) {
            dayPicker.setMaxValue(31);
        } else if (2 == month) {
            // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 and 2023 give 28.
            if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                dayPicker.setMaxValue(29);
            } else {
                dayPicker.setMaxValue(28);
            }
        } else {
            // Remaining months are April, June, September and November.
            dayPicker.setMaxValue(30);
        }
    }

    /**
     * Copies only year, month and day into the existing instance, so earlier references from
     * getCalendar see the new date and the time-of-day fields are kept.
     */
    public void setCalendar(Calendar mSelectDate) {
        mCalendar.set(Calendar.YEAR, mSelectDate.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, mSelectDate.get(Calendar.MONTH));
        mCalendar.set(Calendar.DATE, mSelectDate.get(Calendar.DATE));
        updateTime();
    }

    /**
     * Replaces mCalendar with a new instance parsed as yyyy-MM-dd, so Calendars obtained from
     * getCalendar before this call no longer follow the pickers.
     */
    public void setCalendar(String mSelectDate, Context mContext) {
        mCalendar = Utils.converStringToCalendar(mSelectDate, mContext);
        updateTime();
    }

    /**
     * Returns the live instance rather than a copy; changes made by the caller reach the pickers
     * only after updateTime.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    public void setEnable(boolean isEnable) {
        yearPicker.setEnabled(isEnable);
        monthPicker.setEnabled(isEnable);
        dayPicker.setEnabled(isEnable);
    }
}
