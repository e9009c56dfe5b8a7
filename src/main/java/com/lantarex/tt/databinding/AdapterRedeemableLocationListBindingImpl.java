/*
 * Shows a RedeemableLocation's address in the single TextView that is the root of its layout.
 * setModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and writes only what they cover: bit 0 for the model,
 * bit 1 for the constant font binding.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class AdapterRedeemableLocationListBindingImpl extends AdapterRedeemableLocationListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView0;

    public AdapterRedeemableLocationListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the hierarchy into a one-slot array; slot 0 is the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterRedeemableLocationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (TextView) bindings[0];
        // Clears the view's tag once the view has been mapped into the field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the constant bit so the first pass applies both the address and the font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, yet executeBindings still rewrites the address because its
                // model check masks 0b11: 0b10 & 0b11 = 0b10, which is non-zero.
                mDirtyFlags = 0b10L;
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
        // 1 is the id of the "Model" variable
        if (1 == variableId) {
            setModel((RedeemableLocation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RedeemableLocation Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending constant bit. After a lone setModel the flags are 0b01, so the
            // next pass updates the text but skips the font call (0b01 & 0x2 = 0).
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setModel that arrives mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelAddress = null;
        RedeemableLocation model = mModel;

        if ((dirtyFlags & 0b11L) != 0) {
                // A null model leaves modelAddress null, so the text is set to null.
                if (model != null) {
                    // read model.address
                    modelAddress = model.getAddress();
                }
        }
        if ((dirtyFlags & 0b11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, modelAddress);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BaseAdapter.setText(this.mboundView0, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): constant bindings
    flag mapping end*/
}
