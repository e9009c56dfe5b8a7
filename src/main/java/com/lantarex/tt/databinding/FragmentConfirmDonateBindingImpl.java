/*
 * Connects the confirm-donate layout's views to typed fields and applies one font path to four of
 * its text views. The static table gives each listed view id its slot in the 26-entry array that
 * mapBindings fills from the root. The private constructor hands those slots to the superclass,
 * clears the tags on the root and four text views, and calls invalidateAll. That call sets dirty
 * bit 0x1 and requests a rebind, after which executeBindings consumes the bit under the object
 * lock and makes the four BaseAdapter.setText calls. No variable or observed field is tracked, and
 * only invalidateAll sets the bit that executeBindings checks.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class FragmentConfirmDonateBindingImpl extends FragmentConfirmDonateBinding  {

    /**
     * No included layouts are bound through this object, so mapBindings gets null for them; the
     * header at slot 5 is kept as a plain View.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array, with ids drawn from two R classes.
        // SparseIntArray.put replaces the value on a repeated key, so two entries sharing an id
        // would leave only the later slot filled. Slots 0 to 4 are absent here; the constructor
        // reads those directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_header_confirm_purchase, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.cl_fund_amount, 7);
        sViewsWithIds.put(R.id.tv_fund_amount_label, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_pay_card_amount, 9);
        sViewsWithIds.put(R.id.cl_select_gift_card, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_gift_card, 11);
        sViewsWithIds.put(R.id.cl_point_redemption, 12);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_point_redemption, 13);
        sViewsWithIds.put(R.id.cl_used_point, 14);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_used_point_label, 15);
        sViewsWithIds.put(R.id.cl_point_availabel, 16);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_point_available_label, 17);
        sViewsWithIds.put(com.lantarex.greencom.R.id.cl_total_fund_amount, 18);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_total_fund_amount, 19);
        sViewsWithIds.put(com.lantarex.greencom.R.id.cl_card, 20);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_card_confirm_donate, 21);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_card_name_confirm_donate, 22);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_card_number_confirm_donate, 23);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_arrow_right, 24);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_donate, 25);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FragmentConfirmDonateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the length of the bindings array and must stay above the highest slot in the
        // table, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmDonateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast slot must line up with the superclass parameter
        // in the same place. Swapping two TextView slots would still compile but bind the wrong
        // views. The 0 is the count of observed fields, which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            );
        // The root and the four text views used in executeBindings have their tags cleared once
        // they are held in fields.
        this.clConfirmDonateRoot.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPointAvailable.setTag(null);
        this.tvUsedPoint.setTag(null);
        setRootTag(root);
        // Forces the first binding pass, so the font paths are applied even though no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all flags with 0x1, the only bit executeBindings checks, under the same lock
        // executeBindings uses to read and clear them.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and the id is not examined; the result is true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is no change to react to, so no rebind is requested from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step. An invalidateAll that arrives while the
        // views are being updated sets a fresh bit, which leads to another pass instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the snapshot is 0x1, and 0x1 & 0x1 is nonzero, so all four
        // calls run; a snapshot of 0 skips them.
        if ((dirtyFlags & 0x1L) != 0) {
                // The same font asset path string goes to each of the four text views.
                BaseAdapter.setText(this.mboundView1, "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(this.mboundView2, "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(this.tvPointAvailable, "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(this.tvUsedPoint, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
