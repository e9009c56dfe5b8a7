/*
 * Sets a Calendar's year, zero-based month and day in place.
 */
package com.lantarex.mvvm.view.utils

import java.util.Calendar

fun Calendar.update(year: Int, monthOfYear: Int, dayOfMonth: Int) {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, monthOfYear)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
}
