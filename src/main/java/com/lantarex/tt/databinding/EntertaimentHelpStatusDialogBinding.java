package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;

/**
 * Binding of the offer report dialog. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class EntertaimentHelpStatusDialogBinding extends ViewDataBinding {
    @Bindable
    protected EntertainmentDetailViewModel mViewModel;

    protected EntertaimentHelpStatusDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);
}
