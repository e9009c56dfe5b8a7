/*
 * Holds the text view of a stub copy row and the StubCopyData that a subclass binds into it.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.StubCopyData;

/**
 * Stub copy row: one line of a store's stub copy.
 */
public abstract class ContentStubOfferRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvStubCopy;

    /**
     * The subclass reads this field when binding and replaces it in setModel, which also marks it
     * dirty.
     */
    @Bindable
    protected StubCopyData mModel;

    protected ContentStubOfferRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvStubCopy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvStubCopy = tvStubCopy;
    }

    public abstract void setModel(@Nullable StubCopyData model);
}
