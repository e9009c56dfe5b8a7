/*
 * Declares the binding for the friend-selection layout: five views as final fields plus the bound
 * BuyGKViewModel, with static inflate and bind factories that route through ViewDataBinding for
 * that layout. A concrete subclass must implement setViewModel and store the model in mViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

public abstract class FragmentGkSelectFriendBinding extends ViewDataBinding {

    @Bindable
    protected BuyGKViewModel mViewModel;
    public final View includeContentSearch;
    public final RecyclerView rcvFriendList;
    public final TextView tvEmptyResult;
    public final TextView tvLabelHeader;
    public final View viewLabelHeader;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected FragmentGkSelectFriendBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, View includeContentSearch, RecyclerView rcvFriendList,
                                            TextView tvEmptyResult, TextView tvLabelHeader, View viewLabelHeader) {
            super(_bindingComponent, _root, _localFieldCount);
            this.includeContentSearch = includeContentSearch;
            this.rcvFriendList = rcvFriendList;
            this.tvEmptyResult = tvEmptyResult;
            this.tvLabelHeader = tvLabelHeader;
            this.viewLabelHeader = viewLabelHeader;
    }

    public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

    @Nullable
    public BuyGKViewModel getViewModel() {
            return mViewModel;
    }

    @NonNull
    public static FragmentGkSelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentGkSelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because this layout id is mapped to a subclass of this binding.
        return (FragmentGkSelectFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gk_select_friend, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentGkSelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentGkSelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the root gets no layout params from a
        // parent.
        return (FragmentGkSelectFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gk_select_friend, null, false, component);
    }
    public static FragmentGkSelectFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGkSelectFriendBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that must already come from the fragment_gk_select_friend layout.
        return (FragmentGkSelectFriendBinding)bind(component, view, R.layout.fragment_gk_select_friend);
    }
}
