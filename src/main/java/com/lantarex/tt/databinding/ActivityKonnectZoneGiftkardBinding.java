/*
 * Holds the three views of the activity_konnect_zone_giftkard layout and the static factories that
 * inflate or bind it. It declares no view-model variable, so callers work only with the view
 * fields. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_konnect_zone_giftkard.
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

public abstract class ActivityKonnectZoneGiftkardBinding extends ViewDataBinding {

    @NonNull
    public final TextView konnectShowResult;

    @NonNull
    public final RecyclerView listGiftCardFromCategory;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A subclass passes in the looked-up views, and they are stored unchanged in final fields.
     */
    protected ActivityKonnectZoneGiftkardBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView konnectShowResult,
            RecyclerView listGiftCardFromCategory, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.konnectShowResult = konnectShowResult;
        this.listGiftCardFromCategory = listGiftCardFromCategory;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivityKonnectZoneGiftkardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKonnectZoneGiftkardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityKonnectZoneGiftkardBinding>inflateInternal(inflater, R.layout.activity_konnect_zone_giftkard, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityKonnectZoneGiftkardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKonnectZoneGiftkardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityKonnectZoneGiftkardBinding>inflateInternal(inflater, R.layout.activity_konnect_zone_giftkard, null, false, component);
    }

    @NonNull
    public static ActivityKonnectZoneGiftkardBinding bind(@NonNull View view) {
        // For a view already inflated from this layout. The cast assumes the base bind returns a
        // binding of this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKonnectZoneGiftkardBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityKonnectZoneGiftkardBinding)bind(component, view, R.layout.activity_konnect_zone_giftkard);
    }
}
