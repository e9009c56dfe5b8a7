/*
 * Concrete view model that adds nothing to the shared base state and scopes.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

class EmptyViewModel(application: Application) : BaseViewModel(application)
