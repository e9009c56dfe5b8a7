/*
 * Writes a CauseHistoryModel's name into the row's one text view through the library's
 * TextViewBindingAdapter. setViewModel stores the model, sets dirty flag 0x1 and schedules a
 * rebind; invalidateAll does the same with 0x2. executeBindings takes and clears the flags under
 * the object lock and writes the name, or null, whenever either flag was set.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantarex.mvvm.repository.model.CauseHistoryModel;
import com.lantarex.tt.R;

/**
 * Cause history row: the cause name; the adapter fills the rest.
 */
public class CauseHistoryItemBindingImpl extends CauseHistoryItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the only mapped view, and the private constructor casts it to TextView.
        sViewsWithIds.put(R.id.tv_cause_name, 1);
    }

    public CauseHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 has room for slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private CauseHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        setRootTag(root);
        // The all-ones value from the field initializer is replaced here by 0x2, and the first
        // pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding accepts only variable id 4; any other id returns false and leaves it
        // unchanged.
        if (4 == variableId) {
            setViewModel((CauseHistoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CauseHistoryModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The new flag is ORed in, so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps a model set during the pass
            // from being dropped.
            mDirtyFlags = 0;
        }
        CauseHistoryModel viewModel = mViewModel;

        // Example: a fresh binding holds 0x2, so the first pass writes null even before any model
        // arrives; setViewModel then raises 0x1 and the name is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCauseName, viewModel != null ? viewModel.getName() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
