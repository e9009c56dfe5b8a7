/*
 * Holds the Activity it was built with and adds no behaviour.
 */
package com.plaid

import android.app.Activity

class ActivityHelper(val activity: Activity)
