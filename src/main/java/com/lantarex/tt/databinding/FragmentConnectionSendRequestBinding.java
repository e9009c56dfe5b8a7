package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel;

/**
 * Binding of the connection request screen. The screen reaches its views itself, so only the view model is bound.
 */
public abstract class FragmentConnectionSendRequestBinding extends ViewDataBinding {
    @Bindable
    protected FriendConnectionViewModel mViewModel;

    protected FragmentConnectionSendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable FriendConnectionViewModel viewModel);
}
