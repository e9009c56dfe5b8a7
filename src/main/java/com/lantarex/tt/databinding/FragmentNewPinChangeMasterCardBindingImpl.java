/*
 * Binds a layout that has no bound variables, so the class only finds the layout's views and
 * exposes them as typed fields. The static table assigns each view id a slot index, and
 * mapBindings fills an 18-slot array from the inflated tree. The private constructor casts each
 * slot into the matching superclass field. Dirty-flag handling follows the usual invalidate, then
 * rebind, then clear cycle, but executeBindings has no expressions to evaluate and only resets the
 * flag.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class FragmentNewPinChangeMasterCardBindingImpl extends FragmentNewPinChangeMasterCardBinding {

    /**
     * Null because this layout includes no other layouts that need their own nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. For example, btn_pin_continue lands in
        // slot 15, which the constructor casts to a TextView. Slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(com.lantarex.tt.R.id.rl_verify_pin, 2);
        sViewsWithIds.put(R.id.tv_update_pin, 3);
        sViewsWithIds.put(R.id.ll_confirm_pin_code, 4);
        sViewsWithIds.put(R.id.tv_pin_1, 5);
        sViewsWithIds.put(R.id.iv_dot_1, 6);
        sViewsWithIds.put(R.id.tv_pin_2, 7);
        sViewsWithIds.put(R.id.iv_dot_2, 8);
        sViewsWithIds.put(R.id.tv_pin_3, 9);
        sViewsWithIds.put(R.id.iv_dot_3, 10);
        sViewsWithIds.put(R.id.tv_pin_4, 11);
        sViewsWithIds.put(R.id.iv_dot_4, 12);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_forgot_pin, 13);
        sViewsWithIds.put(com.lantarex.tt.R.id.view_bottom, 14);
        sViewsWithIds.put(R.id.btn_pin_continue, 15);
        sViewsWithIds.put(R.id.tv_pin_note, 16);
        sViewsWithIds.put(R.id.edt_update_pin, 17);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1. A non-zero
     * value means a rebind is still owed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNewPinChangeMasterCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen is the slot count: root slot 0 plus ids 1 through 17 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewPinChangeMasterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, because nothing in this layout is observed. Each cast must
        // match the slot given to that id in the static table, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Clears the root view's tag so the tag is no longer present on it after mapping.
        // setRootTag then tags the root with this binding.
        this.nsvRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first (empty) binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so the pass only clears the pending flag under the same lock
        // that invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
