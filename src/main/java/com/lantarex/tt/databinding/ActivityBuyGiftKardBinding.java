/*
 * Declares the typed view holder for the activity_buy_gift_kard layout: a RecyclerView, a
 * RelativeLayout and a TextView, held as final fields that the constructor sets once. Every static
 * inflate and bind overload ends in ViewDataBinding with this layout id, and the shorter overloads
 * fill in DataBindingUtil's default component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.tt.R;

public abstract class ActivityBuyGiftKardBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listGiftCard;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvNoData;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will track; the
     * Impl passes 0 because the layout observes nothing.
     */
    protected ActivityBuyGiftKardBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listGiftCard, RelativeLayout rootLayout, TextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listGiftCard = listGiftCard;
        this.rootLayout = rootLayout;
        this.tvNoData = tvNoData;
    }

    @NonNull
    public static ActivityBuyGiftKardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated hierarchy is added to root;
        // with false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyGiftKardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBuyGiftKardBinding>inflateInternal(inflater, R.layout.activity_buy_gift_kard, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBuyGiftKardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyGiftKardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attach leave the inflated view detached, so the caller must add
        // getRoot() to a parent itself.
        return ViewDataBinding.<ActivityBuyGiftKardBinding>inflateInternal(inflater, R.layout.activity_buy_gift_kard, null, false, component);
    }

    @NonNull
    public static ActivityBuyGiftKardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyGiftKardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_buy_gift_kard, because the layout
        // id passed here picks the binding class.
        return (ActivityBuyGiftKardBinding)bind(component, view, R.layout.activity_buy_gift_kard);
    }
}
