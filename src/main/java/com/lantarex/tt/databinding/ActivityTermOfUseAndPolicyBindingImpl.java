/*
 * Maps the inflated terms views into seven slots and applies a font to the policy text view
 * through BaseAdapter. This binding has no variables and no observed fields, so the single dirty
 * bit 0x1, set by invalidateAll, is the only thing that makes executeBindings do work.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class ActivityTermOfUseAndPolicyBindingImpl extends ActivityTermOfUseAndPolicyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rl_header_bar comes from this package's R and the other ids from
        // com.lantarex.greencom.R. Slots 2 to 6 must match the constructor indices.
        sViewsWithIds.put(R.id.rl_header_bar, 2);
        sViewsWithIds.put(com.lantarex.greencom.R.id.main_back_arrow, 3);
        sViewsWithIds.put(com.lantarex.greencom.R.id.main_logo, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_main_title, 5);
        sViewsWithIds.put(com.lantarex.greencom.R.id.web_view_content, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout boundView0;

    public ActivityTermOfUseAndPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots run from index 0, the root RelativeLayout, to index 6, the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTermOfUseAndPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slot 1 holds the policy text view
        // and is not in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[6]
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        // Only the root and the policy text view have their tags cleared; the id-mapped views keep
        // theirs.
        this.tvTermOfUseAndPrivacyPolicy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 and replaces the all-ones start value, so the first pass applies
                // the font.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from an invalidation until executeBindings clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set and nothing is stored, because this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change ever causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps an invalidation that arrives during a pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so the font is applied on the first pass and on each later
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

            BaseAdapter.setText(this.tvTermOfUseAndPrivacyPolicy, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
