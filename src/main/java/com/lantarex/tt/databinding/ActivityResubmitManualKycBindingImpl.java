/*
 * Links the resubmit-KYC layout to its six views and sets font asset paths on its three bound text
 * views. Construction fills a bindings array with mapBindings, stores the views, clears the bound
 * views' tags and marks the binding dirty. executeBindings takes and resets the dirty bits under
 * the object lock, then applies fonts when bit 0x2 is set. The EmptyViewModel passed to
 * setViewModel is only stored.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ActivityResubmitManualKycBindingImpl extends ActivityResubmitManualKycBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The scroll view and the verify-again label are found by id in slots 4 and 5; slots 0 to
        // 3 hold the root and the three bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view_content, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_get_verify_again, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityResubmitManualKycBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 tvTitle, 2 tvTitleKycMsg, 3 tvContentKycMsg, 4 the scroll
        // view and 5 tvGetVerifyAgain.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityResubmitManualKycBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-parameter order here must match the base constructor's parameters, or the
        // fields end up holding the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared on the root and the three styled text views only; the two views found
        // by id keep theirs.
        this.mboundView0.setTag(null);
        this.tvContentKycMsg.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitleKycMsg.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set every bit; this call narrows the flags to
        // 0x2 and requests the first rebind.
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
        // Only id 4 is handled; any other id yields false. A non-null object that is not an
        // EmptyViewModel throws ClassCastException.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.EmptyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.EmptyViewModel ViewModel) {
        // Sets no dirty bit, because executeBindings never reads the view model, so assigning one
        // triggers no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that nothing changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: the first pass reads 0x2, applies the three fonts and leaves the flags at 0, so
        // hasPendingBindings returns false. Only another invalidateAll brings the fonts back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvContentKycMsg, "fonts/Poppins-Bold.ttf");
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTitle, "fonts/Poppins-Bold.ttf");
                    com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTitleKycMsg, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
