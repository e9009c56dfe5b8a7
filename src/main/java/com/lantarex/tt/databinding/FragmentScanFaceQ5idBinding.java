package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel;

/**
 * Binding of the face scan screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class FragmentScanFaceQ5idBinding extends ViewDataBinding {
    @Bindable
    protected Q5idAuthenticationViewModel mViewModel;

    protected FragmentScanFaceQ5idBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable Q5idAuthenticationViewModel viewModel);
}
