/*
 * Binds the punch card terms layout, whose only referenced view is the tvTermConditions text view;
 * it carries no view model. The static inflate and bind overloads resolve through the
 * activity_punch_card_term_conditions layout id and cast the result to this type.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class ActivityPunchCardTermConditionsBinding extends ViewDataBinding {

	/**
	 * Final and set once in the constructor, so it always refers to the text view of the tree this
	 * binding wraps.
	 */
	@NonNull
	public final TextView tvTermConditions;

	protected ActivityPunchCardTermConditionsBinding(Object _bindingComponent, View _root,
			int _localFieldCount, TextView tvTermConditions) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvTermConditions = tvTermConditions;
	}

	@NonNull
	public static ActivityPunchCardTermConditionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Fills in the default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityPunchCardTermConditionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (ActivityPunchCardTermConditionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_punch_card_term_conditions, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityPunchCardTermConditionsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityPunchCardTermConditionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// With a null root and attachToRoot false, the returned root is detached, and the caller
		// must add it to a hierarchy.
		return (ActivityPunchCardTermConditionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_punch_card_term_conditions, null, false, component);
	}

	public static ActivityPunchCardTermConditionsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityPunchCardTermConditionsBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The view must be the root of this layout for the cast to hold.
		return (ActivityPunchCardTermConditionsBinding)bind(component, view, R.layout.activity_punch_card_term_conditions);
	}
}
