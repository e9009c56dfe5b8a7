package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.FilterBusinessCategoryViewModel;

/**
 * Binding of the business category filter screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class ActivityFilterBusinessCategoryBinding extends ViewDataBinding {
    @Bindable
    protected FilterBusinessCategoryViewModel mViewModel;

    protected ActivityFilterBusinessCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable FilterBusinessCategoryViewModel viewModel);
}
