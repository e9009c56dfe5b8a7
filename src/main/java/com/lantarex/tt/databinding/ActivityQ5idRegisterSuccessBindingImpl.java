/*
 * Binds the register-success layout to its views and applies font asset paths to its two text
 * views. The constructor finds the views through mapBindings and stores them, then marks the
 * binding dirty and requests a rebind. executeBindings later reads and clears the dirty bits under
 * the object lock and passes the fonts to BaseAdapter.setText. The view model is stored but never
 * read, so setting it schedules no work.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class ActivityQ5idRegisterSuccessBindingImpl extends ActivityQ5idRegisterSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the close image's id in slot 3 of the bindings array; slots 0 to 2 hold the root
        // and the two text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_close_success, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityQ5idRegisterSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 is the root, 1 is tvSuccess, 2 is tvChangeMethodToQ5id and 3
        // is the close image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityQ5idRegisterSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the two bound text views after lookup; the close image,
        // found by id, keeps its tag.
        this.mboundView0.setTag(null);
        this.tvChangeMethodToQ5id.setTag(null);
        this.tvSuccess.setTag(null);
        setRootTag(root);
        // The field initializer runs before this body, so this call replaces the all-ones start
        // value of mDirtyFlags with 0x2 before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, and it controls the font calls.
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
        // Only variable id 4 is accepted; any other id returns false and changes nothing. A
        // non-null value of the wrong type throws ClassCastException at the cast.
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
        // Example: after invalidateAll the flags read 0x2, so both fonts are applied and the field
        // drops to 0. A second call with no new invalidate reads 0 and skips them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvChangeMethodToQ5id, "fonts/Poppins-Regular.ttf");
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvSuccess, "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
