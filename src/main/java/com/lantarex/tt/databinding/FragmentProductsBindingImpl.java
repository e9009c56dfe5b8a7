/*
 * Builds the concrete binding for fragment_products. The static table maps view ids to slot
 * numbers, mapBindings walks the view tree to fill an array by those slots, and the private
 * constructor hands each slot to the matching parent field. The layout binds no expressions, so
 * the dirty flag here only records that a pass is pending, and executeBindings clears it without
 * touching any view.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class FragmentProductsBindingImpl extends FragmentProductsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1, the root and the search layout, are not in this table; they are the two
        // views whose tags the constructor clears. mapBindings is given 11 so that slots 0 through
        // 10 fit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ln_filter, 2);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ln_filter_price, 3);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_filter_price, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_sort_direction, 5);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_filter_latest, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_filter_most_discounted, 7);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rcv_product, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.txt_no_data, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.progress_load_more, 10);
    }

    public FragmentProductsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast depends on the slot numbers in sViewsWithIds, so changing an id mapping without
     * changing the matching index here puts the wrong view in a field. The 0 tells the base class
     * that no observable fields are watched.
     */
    private FragmentProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.rlSearch.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this binding sets. Its exact value matters only in
                // being non-zero, which is what hasPendingBindings checks.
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
        // 4 is the only variable id this binding accepts. Any other id is refused, and the method
        // returns false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.ProductViewModel ViewModel) {
        // Only stores the model: no flag is set and no rebind is requested, because no view in
        // this layout reads from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // this layout binds no expressions; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
