/*
 * Concrete binding for the premium master card WebView layout. It finds the root ConstraintLayout,
 * the ImageView and the WebView through mapBindings and keeps a dirty-flag word like other
 * bindings. executeBindings writes nothing to the views, so storing the view model has no visible
 * effect and a rebind only clears the flags.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;

public class ActivityWebviewPremiumMasterCardDetailBindingImpl extends ActivityWebviewPremiumMasterCardDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array: slot 0 holds the root, and ids land in
        // slots 1 and 2, which is why mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.iv_close_detail, 1);
        sViewsWithIds.put(R.id.web_view_content, 2);
    }
    /**
     * The field starts at -1, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWebviewPremiumMasterCardDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewPremiumMasterCardDetailBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 0 observable local fields, so onFieldChange is never expected to fire.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that data binding used to find this view; setRootTag then attaches this
        // binding to the root so bind can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding uses, because no variable has a dirty bit of
                // its own.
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
        // Variable id 4 is routed to setViewModel; any other id returns false so the caller knows
        // this binding does not hold it.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel ViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, because
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
