/*
 * Builds the dashboard binding: it walks the inflated tree once into a 14-slot array, hands each
 * slot to the matching typed field of the parent, and then tracks pending work in a single
 * dirty-flag word. The layout has no variables or observed fields, so setVariable, onFieldChange
 * and executeBindings do no view work. executeBindings only clears the flag that invalidateAll
 * set, and after that hasPendingBindings returns false.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.lantarex.greencom.R;

public class DashboardContentFragmentBindingImpl extends DashboardContentFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * use slots 1 to 13, and 13 plus the root gives the 14 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_funded, 1);
        sViewsWithIds.put(R.id.tv_funded_amount, 2);
        sViewsWithIds.put(R.id.ctl_total, 3);
        sViewsWithIds.put(R.id.tv_total_funded, 4);
        sViewsWithIds.put(R.id.selected_view_total, 5);
        sViewsWithIds.put(R.id.ctl_this_month, 6);
        sViewsWithIds.put(R.id.tv_this_month, 7);
        sViewsWithIds.put(R.id.selected_view_this_month, 8);
        sViewsWithIds.put(R.id.tv_chart_not_found, 9);
        sViewsWithIds.put(R.id.funded_chart, 10);
        sViewsWithIds.put(R.id.rv_chart_description, 11);
        sViewsWithIds.put(R.id.tv_cause_history, 12);
        sViewsWithIds.put(R.id.rv_cause_history, 13);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1, with all bits set, so a binding is pending even before the constructor's
     * invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public DashboardContentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks root once and fills a 14-element array using sViewsWithIds. The
        // private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DashboardContentFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order. For example,
        // ctlThisMonth takes slot 6 and ctlTotal takes slot 3, so reordering either list would put
        // views in the wrong fields or make the casts fail.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[3]
            , (PieChart) bindings[10]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[11]
            , (View) bindings[8]
            , (View) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root, so a later bind on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears. requestRebind
        // schedules that pass and does not run it at once.
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not yet consumed the last invalidation.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
