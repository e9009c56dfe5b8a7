package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;

/**
 * Binding of the premium card created screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class FragmentCreatePremiumCardSuccessBinding extends ViewDataBinding {
    @Bindable
    protected PremiumMasterCardViewModel mViewModel;

    protected FragmentCreatePremiumCardSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PremiumMasterCardViewModel viewModel);
}
