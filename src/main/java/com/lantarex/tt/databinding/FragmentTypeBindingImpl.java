/*
 * Fills in the fragment_type binding by locating its four views, then setting the enter-code
 * label's text from a string resource on the binding pass. A single dirty bit marks that pass as
 * due. invalidateAll sets the bit and requests a rebind; executeBindings reads and clears it under
 * the object's lock before it touches any view.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class FragmentTypeBindingImpl extends FragmentTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2 and 3 are found by view id; slots 0 and 1 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 2);
        sViewsWithIds.put(R.id.edt_code, 3);
    }

    public FragmentTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots. Index 0 is cast to the root ConstraintLayout, 1 to
        // tvEnterCodeToPay, and 2 and 3 to the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (me.grantland.widget.AutofitTextView) bindings[2]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            );
        // Clears the tags on the root and the label once mapping is done; setRootTag then links
        // the root view to this binding.
        this.rootView.setTag(null);
        this.tvEnterCodeToPay.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the label text is set without the caller asking for it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than combined. 0x1 is the only bit this binding
                // tests, so the starting value of all ones collapses to just that bit.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing in one locked block means an invalidateAll that
            // arrives afterwards sets the bit again. It then schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Passes the resolved string and a font asset path to BaseAdapter.setText; this is the
            // only view this binding writes.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEnterCodeToPay, tvEnterCodeToPay.getResources().getString(com.lantarex.tt.R.string.enter_merchant_qr_code_to_pay), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
