/*
 * Connects the starting-register layout to its ten views and sets font asset paths on the button
 * and the two autofit labels. The constructor fills a bindings array with mapBindings, hands the
 * views to the base class, clears the tags on the bound views and marks the binding dirty.
 * executeBindings reads and resets the dirty bits under the object lock, and applies fonts only
 * when bit 0x2 is set. setViewModel stores the model without setting a dirty bit, because nothing
 * here reads it.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class ActivityQ5idStartingRegisterBindingImpl extends ActivityQ5idStartingRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take slots 4 to 9; slots 0 to 3 hold the root and the three views that
        // get fonts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_back_q5id_register, 4);
        sViewsWithIds.put(com.lantarex.tt.R.id.imv_logo_q5id_register, 5);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_title_q5id_register, 6);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_content_q5id_register, 7);
        sViewsWithIds.put(com.lantarex.tt.R.id.imv_check_face_biometric, 8);
        sViewsWithIds.put(com.lantarex.tt.R.id.imv_check_palm_metric, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQ5idStartingRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 tvFaceBiometric, 2 tvPalmMetric, 3 the create button, 4 the
        // back image, 5 the logo, 6 the title, 7 the content text, 8 the face check image and 9
        // the palm check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityQ5idStartingRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot layout above; a mismatch throws ClassCastException when
        // the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (me.grantland.widget.AutofitTextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears tags only on the root and the three bound views; views reached through
        // sViewsWithIds keep their tags.
        this.btnCreateQ5idAccount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFaceBiometric.setTag(null);
        this.tvPalmMetric.setTag(null);
        setRootTag(root);
        // Runs after the field initializer sets all bits, so the dirty state becomes exactly 0x2
        // before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets rather than ORs the flag, so any earlier pending bits are replaced by the
                // single bit executeBindings checks.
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
        // Accepts only id 4; other ids return false so the caller can tell the variable did not
        // belong here.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so an invalidate that arrives during
        // the font calls is not lost and causes another pass later.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    // Example: the flags read 0x2 and 0x2 & 0x2 is nonzero, so all three views get
                    // their font paths. With the flags at 0, the whole block is skipped.
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.btnCreateQ5idAccount, "fonts/Poppins-Medium.ttf");
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFaceBiometric, "fonts/Poppins-SemiBold.ttf");
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvPalmMetric, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
