/*
 * Binds the program layout, which has no variables or expressions. The constructor takes only the
 * content FrameLayout from the bindings array, and the dirty flag only records whether a requested
 * rebind has run.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantarex.tt.R;

/**
 * Program screen: the frame its fragments are shown in, no expressions.
 */
public class ActivityProgramListBindingImpl extends ActivityProgramListBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The frame goes to index 1, and index 0 is taken by the root.
        sViewsWithIds.put(R.id.fl_cf_program_content, 1);
    }

    public ActivityProgramListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the frame mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivityProgramListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the frame is passed on, and the root in index 0 is not kept as a field.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );
        setRootTag(root);
        // Replaces the all-ones starting value of the field with the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag means executeBindings has not yet run since the last
                // invalidation.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
