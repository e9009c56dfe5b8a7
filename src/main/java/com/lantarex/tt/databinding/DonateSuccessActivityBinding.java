package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Cause2FundViewModel;

/**
 * Binding of the donation success screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class DonateSuccessActivityBinding extends ViewDataBinding {
    @Bindable
    protected Cause2FundViewModel mViewModel;

    protected DonateSuccessActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable Cause2FundViewModel viewModel);
}
