/*
 * Concrete binding for the send-to-friend history layout: it locates the six bound views, clears
 * the tags it used to find them and schedules one bind pass. No layout expression here reads the
 * view model, so executeBindings only resets the dirty flags and setViewModel just stores the
 * model.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class ActivityGiftCardSendFriendHistoryBindingImpl extends ActivityGiftCardSendFriendHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 5 of the bindings array. Slots 0 and 1, the root and the
        // search container, are found by tag instead, so every index here must match the cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_list_container, 2);
        sViewsWithIds.put(R.id.rcv_giftcard_list, 3);
        sViewsWithIds.put(R.id.txt_no_gift_card, 4);
        sViewsWithIds.put(R.id.load_more_progress, 5);
    }

    public ActivityGiftCardSendFriendHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGiftCardSendFriendHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered. bindings[1] becomes
        // viewIncludeSearch and bindings[5] becomes loadMoreProgress, matching the id map above.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the two tag-located views once they are mapped.
        this.mboundView0.setTag(null);
        this.viewIncludeSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding defines. Any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.GiftCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.lantarex.mvvm.viewmodel.GiftCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: invalidate all
    flag mapping end*/
}
