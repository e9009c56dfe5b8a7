/*
 * Gives typed access to the redeemable-locations layout's list view and its not-found text. Unlike
 * bindings with a view model, it holds no bindable variable, so it only hands out views. Every
 * inflate and bind overload passes this layout id to ViewDataBinding and returns the result as
 * this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.tt.R;

public abstract class ActivityRedeemableLocationsBinding extends ViewDataBinding {

    /**
     * The caller is responsible for the list's adapter and layout manager; nothing here sets them.
     */
    @NonNull
    public final RecyclerView rcvRedeemableLocations;

    /**
     * A plain TextView that sits beside the list; any logic that toggles it between the two
     * belongs to the caller.
     */
    @NonNull
    public final TextView tvNotFound;

    /**
     * Both views are assigned once and are final; the local field count passes straight to
     * ViewDataBinding.
     */
    protected ActivityRedeemableLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvRedeemableLocations, TextView tvNotFound) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvRedeemableLocations = rcvRedeemableLocations;
        this.tvNotFound = tvNotFound;
    }

    /**
     * Adds the default binding component and forwards to the overload that takes a component.
     */
    @NonNull
    public static ActivityRedeemableLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRedeemableLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_redeemable_locations, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the returned root view.
     */
    @NonNull
    public static ActivityRedeemableLocationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRedeemableLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_redeemable_locations, null, false, component);
    }

    /**
     * Wraps an existing view; the cast below assumes the view was inflated from
     * activity_redeemable_locations.
     */
    public static ActivityRedeemableLocationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRedeemableLocationsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRedeemableLocationsBinding)bind(component, view, R.layout.activity_redeemable_locations);
    }
}
