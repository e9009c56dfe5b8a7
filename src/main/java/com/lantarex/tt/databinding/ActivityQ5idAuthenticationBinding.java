/*
 * Binding base for the Q5id authentication layout. It references no individual views and only
 * keeps a bindable Q5idAuthenticationViewModel slot. The inflate and bind overloads resolve
 * through the activity_q5id_authentication layout id, and ActivityQ5idAuthenticationBindingImpl
 * supplies setViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel;
import com.lantarex.tt.R;

public abstract class ActivityQ5idAuthenticationBinding extends ViewDataBinding {

	/**
	 * Written by the concrete setViewModel; it stays null until a model is stored.
	 */
	@Bindable
	protected Q5idAuthenticationViewModel mViewModel;

	/**
	 * No view parameters follow, because the layout exposes no named views to this class.
	 */
	protected ActivityQ5idAuthenticationBinding(Object _bindingComponent, View _root,
			int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	public abstract void setViewModel(@Nullable Q5idAuthenticationViewModel viewModel);

	/**
	 * Returns the stored model, or null if none has been set.
	 */
	@Nullable
	public Q5idAuthenticationViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static ActivityQ5idAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityQ5idAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (ActivityQ5idAuthenticationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_authentication, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityQ5idAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses the default component and no parent, so the caller must attach the returned root.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityQ5idAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return (ActivityQ5idAuthenticationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_authentication, null, false, component);
	}

	public static ActivityQ5idAuthenticationBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityQ5idAuthenticationBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Binds an existing tree whose root must come from activity_q5id_authentication for the
		// cast to match.
		return (ActivityQ5idAuthenticationBinding)bind(component, view, R.layout.activity_q5id_authentication);
	}
}
