/*
 * Holds the views of the dialog_select_your_location layout together with one bindable
 * OfflineWireTransferViewModel variable. A caller gets an instance through inflate or bind and
 * then supplies the model through setViewModel, which the concrete subclass implements.
 * getViewModel returns the protected field that setViewModel writes. Each overload without a
 * component argument passes DataBindingUtil's default component on to a deprecated overload that
 * names the layout id.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel;
import com.lantarex.tt.R;

public abstract class DialogSelectYourLocationBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final RadioButton radioNonUsLocation;

    @NonNull
    public final RadioButton radioUsLocation;

    /**
     * The root of the dialog layout itself, exposed as a named public field.
     */
    @NonNull
    public final ConstraintLayout rootViewSelectLocationDialog;

    @NonNull
    public final TextView tvContentSelectLocation;

    @NonNull
    public final TextView tvTitleSelectLocation;

    /**
     * Null until setViewModel is called, after which it holds the last value passed in.
     */
    @Bindable
    protected OfflineWireTransferViewModel mViewModel;

    /**
     * Receives the six views already found by the subclass, including the root passed as
     * rootViewSelectLocationDialog.
     */
    protected DialogSelectYourLocationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnCancel, RadioButton radioNonUsLocation,
            RadioButton radioUsLocation, ConstraintLayout rootViewSelectLocationDialog,
            TextView tvContentSelectLocation, TextView tvTitleSelectLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.radioNonUsLocation = radioNonUsLocation;
        this.radioUsLocation = radioUsLocation;
        this.rootViewSelectLocationDialog = rootViewSelectLocationDialog;
        this.tvContentSelectLocation = tvContentSelectLocation;
        this.tvTitleSelectLocation = tvTitleSelectLocation;
    }

    /**
     * Abstract so the concrete subclass decides what a new model triggers. The shown
     * implementation only stores it.
     */
    public abstract void setViewModel(@Nullable OfflineWireTransferViewModel viewModel);

    @Nullable
    public OfflineWireTransferViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component. With attachToRoot true the dialog tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static DialogSelectYourLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectYourLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSelectYourLocationBinding>inflateInternal(inflater, R.layout.dialog_select_your_location, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the result is not attached to any container.
     */
    @NonNull
    public static DialogSelectYourLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectYourLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogSelectYourLocationBinding>inflateInternal(inflater, R.layout.dialog_select_your_location, null, false, component);
    }

    /**
     * Wraps a view whose tree was inflated from dialog_select_your_location, using the default
     * component.
     */
    public static DialogSelectYourLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectYourLocationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base-class bind is given the layout id, and its result is cast to this type.
        return (DialogSelectYourLocationBinding)bind(component, view, R.layout.dialog_select_your_location);
    }
}
