/*
 * Shows a PartnerData in a row: its logo in an image view and its name in a text view. setModel
 * stores the data, sets dirty flag 0x1 and schedules a rebind; invalidateAll does the same with
 * 0x2. executeBindings takes and clears the flags under the object lock and fills both views when
 * either flag was set. The logo goes through BaseAdapter.setImage and the name through the
 * library's TextViewBindingAdapter. A null model passes null to both.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantarex.mvvm.repository.model.PartnerData;
import com.lantarex.tt.R;

/**
 * Partner row: logo and name of a project partner.
 */
public class AdapterPartnerListBindingImpl extends AdapterPartnerListBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor: 1 is the image view
        // and 2 is the text view.
        sViewsWithIds.put(R.id.iv_partner_logo, 1);
        sViewsWithIds.put(R.id.tv_partner_name, 2);
    }

    public AdapterPartnerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 has room for slots up to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private AdapterPartnerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        setRootTag(root);
        // Replaces the all-ones start value of the flags, set by the field initializer before this
        // body, with 0x2 and schedules the first pass.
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
        // Variable id 1 is the only one accepted; other ids return false.
        if (1 == variableId) {
            setModel((PartnerData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PartnerData Model) {
        this.mModel = Model;
        synchronized(this) {
            // The flag is ORed with any pending 0x2 instead of overwriting it.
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
            // Snapshot and clear happen together under the lock, so a model set mid-pass raises a
            // new flag rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PartnerData model = mModel;

        // Either flag triggers a full refresh. For example, flags of 0x2 alone after construction
        // still fill the views, using null values if no model has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.ivPartnerLogo, model != null ? model.getLogo() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPartnerName, model != null ? model.getName() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
