/*
 * Typed accessor for the activity_cause2fund layout. It holds a CustomViewPager, a root
 * ConstraintLayout, a NavigationStateConstraintLayout, three NavigationStateLinearLayouts, three
 * TextViews and three ImageViews, all as final fields that the constructor sets once. The layout
 * declares no variables, so the binding keeps no mutable state of its own. Every static inflate
 * and bind overload ends in ViewDataBinding with this layout id, and the short forms supply
 * DataBindingUtil's default component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.tt.R;

public abstract class ActivityCause2fundBinding extends ViewDataBinding {
    @NonNull
    public final CustomViewPager c2fViewpager;
    /**
     * Root view of the layout, which the Impl fills from bindings slot 0.
     */
    @NonNull
    public final ConstraintLayout clCfRoot;
    @NonNull
    public final ImageView nsImgLineAc;
    @NonNull
    public final ImageView nsImgLineDb;
    @NonNull
    public final ImageView nsImgLineMc;
    @NonNull
    public final TextView nsTvAllCauses;
    @NonNull
    public final TextView nsTvDashboard;
    @NonNull
    public final TextView nsTvMyCauses;
    @NonNull
    public final NavigationStateConstraintLayout nsclContent;
    @NonNull
    public final NavigationStateLinearLayout nsllAllCauses;
    @NonNull
    public final NavigationStateLinearLayout nsllDashboard;
    @NonNull
    public final NavigationStateLinearLayout nsllMyCauses;

    /**
     * The three ImageViews, three TextViews and three NavigationStateLinearLayouts are told apart
     * only by position. A reordered argument still compiles but binds the wrong view.
     */
    protected ActivityCause2fundBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomViewPager c2fViewpager, ConstraintLayout clCfRoot, ImageView nsImgLineAc, ImageView nsImgLineDb, ImageView nsImgLineMc, TextView nsTvAllCauses, TextView nsTvDashboard, TextView nsTvMyCauses, NavigationStateConstraintLayout nsclContent, NavigationStateLinearLayout nsllAllCauses, NavigationStateLinearLayout nsllDashboard, NavigationStateLinearLayout nsllMyCauses) {
        super(_bindingComponent, _root, _localFieldCount);
        this.c2fViewpager = c2fViewpager;
        this.clCfRoot = clCfRoot;
        this.nsImgLineAc = nsImgLineAc;
        this.nsImgLineDb = nsImgLineDb;
        this.nsImgLineMc = nsImgLineMc;
        this.nsTvAllCauses = nsTvAllCauses;
        this.nsTvDashboard = nsTvDashboard;
        this.nsTvMyCauses = nsTvMyCauses;
        this.nsclContent = nsclContent;
        this.nsllAllCauses = nsllAllCauses;
        this.nsllDashboard = nsllDashboard;
        this.nsllMyCauses = nsllMyCauses;
    }

    @NonNull
    public static ActivityCause2fundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCause2fundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot true with a non-null root adds the inflated hierarchy to root; with
        // false, root only supplies layout params.
        return ViewDataBinding.<ActivityCause2fundBinding>inflateInternal(inflater, R.layout.activity_cause2fund, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCause2fundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCause2fundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityCause2fundBinding>inflateInternal(inflater, R.layout.activity_cause2fund, null, false, component);
    }

    @NonNull
    public static ActivityCause2fundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCause2fundBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_cause2fund.
        return (ActivityCause2fundBinding)bind(component, view, R.layout.activity_cause2fund);
    }
}
