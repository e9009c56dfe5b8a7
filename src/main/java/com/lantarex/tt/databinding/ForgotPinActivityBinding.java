package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of forgot_pin_activity, a layout with neither variables nor bound views.
 */
public abstract class ForgotPinActivityBinding extends ViewDataBinding {
    protected ForgotPinActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
