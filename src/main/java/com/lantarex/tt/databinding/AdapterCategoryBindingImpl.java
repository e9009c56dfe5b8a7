/*
 * Concrete binding for the category layout. setModel stores a CategoryItem, sets a dirty bit and
 * schedules a rebind. executeBindings then reads the item's name and passes it, with a fixed font
 * path, to BaseAdapter.setText on tvCategoryName. Dirty bits are read and reset under the object's
 * lock, so a setter running on another thread is not lost between the read and the reset.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.CategoryItem;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class AdapterCategoryBindingImpl extends AdapterCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, both views are found through their binding tags, filling slots 0 and 1
        // of the 2-slot array passed to mapBindings.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AdapterCategoryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tag, just as for the root view above.
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale; setModel uses 0x1 for the model alone.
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
        // Variable id 1 is routed to setModel; any other id returns false.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.CategoryItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and resets the same word
            // there.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then schedules executeBindings through
        // requestRebind.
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
            // The copy and reset happen together inside the lock, so a setModel that arrives while
            // the views are updating sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        com.lantarex.mvvm.repository.model.CategoryItem model = mModel;

        // 0x3 covers both the model bit and the invalidate-all bit. After setModel the flags are
        // 0x1 and after invalidateAll they are 0x2, and each gives a nonzero result, so either one
        // refreshes the text.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, modelName stays null, and that null is still passed to
                // setText below.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The font path is a fixed string, passed along with the name on every rebind that
            // touches the model.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCategoryName, modelName, "fonts/Poppins-Medium.ttf");
        }
    }
}
