/*
 * Holds the text view of a valid qualifier row and the ValidQualifierData that a subclass binds
 * into it.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ValidQualifierData;

/**
 * Valid qualifier row: one condition of an offer.
 */
public abstract class ContentValidQualifierRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvValidQualifier;

    /**
     * The subclass reads this field when binding and replaces it in setModel, which also marks it
     * dirty.
     */
    @Bindable
    protected ValidQualifierData mModel;

    protected ContentValidQualifierRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvValidQualifier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvValidQualifier = tvValidQualifier;
    }

    public abstract void setModel(@Nullable ValidQualifierData model);
}
