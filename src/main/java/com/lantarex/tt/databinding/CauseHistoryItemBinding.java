/*
 * Holds the cause name view of a cause history row and the CauseHistoryModel that a subclass binds
 * into it.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.CauseHistoryModel;

/**
 * Cause history row: the cause name; the adapter fills the rest.
 */
public abstract class CauseHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCauseName;

    /**
     * The subclass reads this field when binding and replaces it in setViewModel, which also marks
     * it dirty.
     */
    @Bindable
    protected CauseHistoryModel mViewModel;

    protected CauseHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCauseName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCauseName = tvCauseName;
    }

    public abstract void setViewModel(@Nullable CauseHistoryModel viewModel);
}
