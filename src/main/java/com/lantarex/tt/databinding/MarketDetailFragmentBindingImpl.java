/*
 * Wires the market_detail_fragment views into the binding and accepts a ProductViewModel, but no
 * view is updated from it: executeBindings only clears the dirty mask. All seven referenced child
 * views are found through the id table, and the root ConstraintLayout fills slot 0.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.customcontrol.NavigationStateTextView;
import com.lantarex.greencom.R;
import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.viewmodel.ProductViewModel;

public class MarketDetailFragmentBindingImpl extends MarketDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 are assigned by id here and must line up with the indices the private
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nrl_tab_home, 1);
        sViewsWithIds.put(com.lantarex.tt.R.id.nstv_home, 2);
        sViewsWithIds.put(R.id.nrl_tab_product, 3);
        sViewsWithIds.put(com.lantarex.tt.R.id.nstv_product, 4);
        sViewsWithIds.put(R.id.nrl_tab_gift_card, 5);
        sViewsWithIds.put(com.lantarex.tt.R.id.nstv_gift_card, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // state
    private long mDirtyFlags = -1L;

    public MarketDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at index 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MarketDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent orders parameters as gift card, home, product for both the containers and the
        // labels. So slots 5, 1, 3 and then 6, 2, 4 are passed in that order, followed by the
        // pager in slot 7.
        super(bindingComponent, root, 0
            , (NavigationStateConstraintLayout) bindings[5]
            , (NavigationStateConstraintLayout) bindings[1]
            , (NavigationStateConstraintLayout) bindings[3]
            , (NavigationStateTextView) bindings[6]
            , (NavigationStateTextView) bindings[2]
            , (NavigationStateTextView) bindings[4]
            , (CustomViewPager) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag that mapBindings relied on. setRootTag then ties the root back to
        // this binding object.
        this.mboundView0.setTag(null);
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
        // Variable id 4 is the view model. Other ids return false and leave the binding unchanged.
        if (4 == variableId) {
            setViewModel((ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductViewModel ViewModel) {
        // Only stores the reference: it sets no dirty bit and requests no rebind, so calling it
        // does not trigger executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions there is nothing to apply, so the whole pass reduces to
        // clearing the mask. hasPendingBindings then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
