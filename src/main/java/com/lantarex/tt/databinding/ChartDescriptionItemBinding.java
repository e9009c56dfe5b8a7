/*
 * Holds the project name view of a chart legend row and the ChartModel that a subclass binds into
 * it.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ChartModel;

/**
 * Chart legend row: the project name; the adapter fills amount and color.
 */
public abstract class ChartDescriptionItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvProjectNameChart;

    /**
     * The subclass reads this field when binding and replaces it in setViewModel, which also marks
     * it dirty.
     */
    @Bindable
    protected ChartModel mViewModel;

    protected ChartDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvProjectNameChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvProjectNameChart = tvProjectNameChart;
    }

    public abstract void setViewModel(@Nullable ChartModel viewModel);
}
