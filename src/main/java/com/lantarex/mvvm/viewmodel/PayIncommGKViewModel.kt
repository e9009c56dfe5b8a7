/*
 * Declares a view model with nothing beyond BaseViewModel.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

class PayIncommGKViewModel(application: Application) : BaseViewModel(application) {

}
