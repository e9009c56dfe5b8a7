package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel;

/**
 * Binding of the scan to withdraw screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class FragmentScanToWithdrawCardBinding extends ViewDataBinding {
    @Bindable
    protected WithdrawCardViewModel mViewModel;

    protected FragmentScanToWithdrawCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable WithdrawCardViewModel viewModel);
}
