/*
 * Concrete binding for the cause2fund layout. The constructor maps views into a twelve-slot array,
 * clears the tags on the root and the three TextViews, and starts a dirty cycle. executeBindings
 * then calls BaseAdapter.setText once for each TextView with the same font asset path, but only
 * when bit 0x1 is set. The layout has no variables, so only invalidateAll or the initial all-ones
 * value raises that bit.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.tt.R;

public class ActivityCause2fundBindingImpl extends ActivityCause2fundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4 to 11 are found by id. Slots 0 to 3, the root and the three TextViews, are
        // absent here, so mapBindings must locate them through their view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nscl_content, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_dashboard, 5);
        sViewsWithIds.put(R.id.ns_img_line_db, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_my_causes, 7);
        sViewsWithIds.put(R.id.ns_img_line_mc, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_all_causes, 9);
        sViewsWithIds.put(R.id.ns_img_line_ac, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.c2f_viewpager, 11);
    }

    public ActivityCause2fundBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, three tagged TextViews and eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityCause2fundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: nsTvDashboard gets bindings[1], nsTvMyCauses bindings[2] and nsTvAllCauses
        // bindings[3], even though the superclass lists nsTvAllCauses first.
        super(bindingComponent, root, 0
            , (CustomViewPager) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (NavigationStateConstraintLayout) bindings[4]
            , (NavigationStateLinearLayout) bindings[9]
            , (NavigationStateLinearLayout) bindings[5]
            , (NavigationStateLinearLayout) bindings[7]
            );
        // Clears the tags that marked these views during mapping before setRootTag records this
        // binding on root.
        this.clCfRoot.setTag(null);
        this.nsTvAllCauses.setTag(null);
        this.nsTvDashboard.setTag(null);
        this.nsTvMyCauses.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Reports every variableId as accepted without storing the value.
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
            // The flags are copied and reset under the lock, so an invalidateAll arriving after
            // this point raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll sets 0x1 the three setText calls run once, and a later pass
        // with flags at 0 skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            // The font path is a fixed string, so rerunning this pass applies the same value
            // again.
            BaseAdapter.setText(this.nsTvAllCauses, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.nsTvDashboard, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.nsTvMyCauses, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
