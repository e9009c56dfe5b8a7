/*
 * Maps the views of layout_content_invite into the binding and, on a full refresh, applies a
 * typeface to the conditions text; no variable drives any view. The static table assigns array
 * slots 2 through 8 to views found by id. Slot 0, the root ScrollView, and slot 1, the conditions
 * text, are filled by mapBindings without an id entry. The single dirty bit 0x1 is set by
 * invalidateAll and consumed by executeBindings.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class LayoutContentInviteBindingImpl extends LayoutContentInviteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. The slot numbers must
        // match the indices read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(com.lantarex.tt.R.id.ll_line_1_info, 3);
        sViewsWithIds.put(R.id.iv_dot_1, 4);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_bonus_1, 5);
        sViewsWithIds.put(com.lantarex.tt.R.id.ll_line_2_info, 6);
        sViewsWithIds.put(R.id.iv_dot_2, 7);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_bonus_2, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    // state
    private long mDirtyFlags = -1L;

    public LayoutContentInviteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8, the highest slot named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutContentInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order. Slots 4 and 7 become the
        // dots, 3 and 6 the rows, 5 and 8 the bonus texts, 1 the conditions text and 2 the title.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tags used to locate the root and the conditions text. setRootTag then links
        // the root back to this binding.
        this.mboundView0.setTag(null);
        this.tvConditions.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation sets bit 0x1. After the first executeBindings clears it, the
        // font is not reapplied until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            BaseAdapter.setText(this.tvConditions, "fonts/Poppins-Regular.ttf");
        }
    }
}
