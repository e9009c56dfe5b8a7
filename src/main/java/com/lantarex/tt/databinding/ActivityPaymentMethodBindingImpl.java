/*
 * Binds the payment-method screen, where no view shows view-model data. The only work in
 * executeBindings is applying a font to two text views on a full refresh. The constructor maps the
 * views, clears their binding tags and queues that first refresh.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.SettingViewModel;
import com.lantarex.tt.R;

public class ActivityPaymentMethodBindingImpl extends ActivityPaymentMethodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3-5 are the three plain views found by id. Slots 1 and 2 come from binding tags on
        // the text views, and slot 0 is the root.
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.view3, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPaymentMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 6 covers slots 0-5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed local fields, so no LiveData is registered and onFieldChange never
        // has work to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFingerprint.setTag(null);
        this.tvNone.setTag(null);
        setRootTag(root);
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
        if (4 == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll, which the constructor calls, so the fonts are applied
        // once unless invalidateAll is called again.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFingerprint, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvNone, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
