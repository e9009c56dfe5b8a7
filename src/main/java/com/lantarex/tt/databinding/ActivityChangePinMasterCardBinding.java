/*
 * Typed accessor for the activity_change_pin_master_card layout, holding its ConstraintLayout and
 * a CustomViewPager as final fields that the constructor sets once. Every static inflate and bind
 * overload ends in ViewDataBinding with this layout id, and the short forms use DataBindingUtil's
 * default component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.item.CustomViewPager;
import com.lantarex.tt.R;

public abstract class ActivityChangePinMasterCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootChangePin;
    @NonNull
    public final CustomViewPager viewPagerChangePIN;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will track.
     */
    protected ActivityChangePinMasterCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootChangePin, CustomViewPager viewPagerChangePIN) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootChangePin = rootChangePin;
        this.viewPagerChangePIN = viewPagerChangePIN;
    }

    @NonNull
    public static ActivityChangePinMasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component-taking overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChangePinMasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated hierarchy is added to root.
        return ViewDataBinding.<ActivityChangePinMasterCardBinding>inflateInternal(inflater, R.layout.activity_change_pin_master_card, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChangePinMasterCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChangePinMasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attach leave the view detached, so the caller must add getRoot()
        // to a parent.
        return ViewDataBinding.<ActivityChangePinMasterCardBinding>inflateInternal(inflater, R.layout.activity_change_pin_master_card, null, false, component);
    }

    @NonNull
    public static ActivityChangePinMasterCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChangePinMasterCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_change_pin_master_card, whose
        // layout id selects this binding type.
        return (ActivityChangePinMasterCardBinding)bind(component, view, R.layout.activity_change_pin_master_card);
    }
}
