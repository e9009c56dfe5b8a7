package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.ExchangePointViewModel;

/**
 * Binding of the point exchange screen (tabs and pager). The screen reaches its views itself, so only the view model is bound.
 */
public abstract class ActivityExchangePointBinding extends ViewDataBinding {
    @Bindable
    protected ExchangePointViewModel mViewModel;

    protected ActivityExchangePointBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ExchangePointViewModel viewModel);
}
