package com.pelleza

import android.app.Activity

class ActivityHelper(val activity: Activity)
