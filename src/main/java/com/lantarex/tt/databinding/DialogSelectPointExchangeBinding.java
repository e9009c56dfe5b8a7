/*
 * Holds the views of the dialog_select_point_exchange layout together with one bindable
 * PointRewardViewModel variable. A caller gets an instance through inflate or bind and then calls
 * setViewModel, which the concrete subclass implements. getViewModel only reads back the protected
 * field that setViewModel writes. As with the other bindings, each overload without a component
 * argument passes DataBindingUtil's default component on to a deprecated overload that names the
 * layout id.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PointRewardViewModel;
import com.lantarex.tt.R;

public abstract class DialogSelectPointExchangeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirmDialog;

    @NonNull
    public final Guideline guidelineVertical;

    @NonNull
    public final ImageView imvCloseDialog;

    @NonNull
    public final SeekBar seekbarPointDialog;

    @NonNull
    public final TextView tvLabelPointAvailableDialog;

    @NonNull
    public final TextView tvLabelPointToMoney;

    @NonNull
    public final TextView tvLabelSlash;

    @NonNull
    public final TextView tvLabelSlideToAdjust;

    @NonNull
    public final TextView tvMaxPointToUse;

    @NonNull
    public final TextView tvPointAvailableDialog;

    @NonNull
    public final TextView tvPointToMoney;

    @NonNull
    public final TextView tvStartSeekbarValue;

    @NonNull
    public final TextView tvUsedPointsDialog;

    /**
     * Holds the last value given to setViewModel and stays null until that method is called.
     */
    @Bindable
    protected PointRewardViewModel mViewModel;

    /**
     * Receives every view already found by the subclass. The order of the view parameters is
     * fixed, and the subclass must pass its array slots in exactly this order.
     */
    protected DialogSelectPointExchangeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnConfirmDialog, Guideline guidelineVertical,
            ImageView imvCloseDialog, SeekBar seekbarPointDialog,
            TextView tvLabelPointAvailableDialog, TextView tvLabelPointToMoney,
            TextView tvLabelSlash, TextView tvLabelSlideToAdjust, TextView tvMaxPointToUse,
            TextView tvPointAvailableDialog, TextView tvPointToMoney, TextView tvStartSeekbarValue,
            TextView tvUsedPointsDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmDialog = btnConfirmDialog;
        this.guidelineVertical = guidelineVertical;
        this.imvCloseDialog = imvCloseDialog;
        this.seekbarPointDialog = seekbarPointDialog;
        this.tvLabelPointAvailableDialog = tvLabelPointAvailableDialog;
        this.tvLabelPointToMoney = tvLabelPointToMoney;
        this.tvLabelSlash = tvLabelSlash;
        this.tvLabelSlideToAdjust = tvLabelSlideToAdjust;
        this.tvMaxPointToUse = tvMaxPointToUse;
        this.tvPointAvailableDialog = tvPointAvailableDialog;
        this.tvPointToMoney = tvPointToMoney;
        this.tvStartSeekbarValue = tvStartSeekbarValue;
        this.tvUsedPointsDialog = tvUsedPointsDialog;
    }

    /**
     * Declared abstract so the concrete subclass decides what a new model triggers. In the shown
     * implementation it only stores the reference.
     */
    public abstract void setViewModel(@Nullable PointRewardViewModel viewModel);

    @Nullable
    public PointRewardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component. With attachToRoot true the dialog tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static DialogSelectPointExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectPointExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSelectPointExchangeBinding>inflateInternal(inflater, R.layout.dialog_select_point_exchange, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the dialog root is never attached.
     */
    @NonNull
    public static DialogSelectPointExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectPointExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogSelectPointExchangeBinding>inflateInternal(inflater, R.layout.dialog_select_point_exchange, null, false, component);
    }

    /**
     * Wraps a view whose tree was inflated from dialog_select_point_exchange, using the default
     * component.
     */
    public static DialogSelectPointExchangeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectPointExchangeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base-class bind is given the layout id, and its result is cast to this type.
        return (DialogSelectPointExchangeBinding)bind(component, view, R.layout.dialog_select_point_exchange);
    }
}
