/*
 * Writes the text that a StubCopyData's getStubCopyData returns into the row's one text view
 * through the library's TextViewBindingAdapter. setModel stores the data, sets dirty flag 0x1 and
 * schedules a rebind; invalidateAll does the same with 0x2. executeBindings takes and clears the
 * flags under the object lock and writes the text, or null, when either flag was set.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantarex.mvvm.repository.model.StubCopyData;
import com.lantarex.tt.R;

/**
 * Stub copy row: one line of a store's stub copy.
 */
public class ContentStubOfferRowBindingImpl extends ContentStubOfferRowBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the only mapped view, and the private constructor casts it to TextView.
        sViewsWithIds.put(R.id.tv_stub_copy, 1);
    }

    public ContentStubOfferRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 has room for slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ContentStubOfferRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        setRootTag(root);
        // After the field initializer sets all bits, this call leaves 0x2 and schedules the first
        // pass.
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
        // Only variable id 1 is taken; any other id returns false and changes nothing.
        if (1 == variableId) {
            setModel((StubCopyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StubCopyData Model) {
        this.mModel = Model;
        synchronized(this) {
            // The flag is ORed, so a pending 0x2 remains.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Snapshot and clear in one locked step keep a model set during the pass from being
            // lost.
            mDirtyFlags = 0;
        }
        StubCopyData model = mModel;

        // Example: flags of 0x1 after setModel, or 0x2 after invalidateAll, both pass the 0x3 mask
        // and rewrite the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStubCopy, model != null ? model.getStubCopyData() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
