/*
 * Binds the cause-detail fragment layout to this object. A static table maps view ids to slots in
 * a 34-entry array, and the constructors fill that array from the view tree and hand the slots to
 * the superclass as typed view fields. A dirty-flag word decides when executeBindings does work;
 * it is read and written only inside synchronized(this). The only bound work passes one font asset
 * path to BaseAdapter.setText for five TextViews, once after invalidateAll sets bit 0x2. A
 * Cause2FundViewModel can be stored, but executeBindings never reads it.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel;

public class FragmentCauseDetailBindingImpl extends FragmentCauseDetailBinding {

    /**
     * Null because this binding maps no included layouts; mapBindings receives it unchanged.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout view id to its slot in the bindings array, covering slots 6 to 33; slots 0 to
     * 5 have no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_cf_detail_root, 6);
        sViewsWithIds.put(R.id.tv_detail_c2f_associate, 7);
        // Some ids come from com.lantarex.tt.R and others from the imported
        // com.lantarex.greencom.R. Each one must resolve to the id that the layout actually uses.
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_cf_percent, 8);
        sViewsWithIds.put(R.id.rb_cf_percent, 9);
        sViewsWithIds.put(R.id.edt_cf_percent, 10);
        sViewsWithIds.put(R.id.rb_cf_round, 11);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_cf_fix_amount, 12);
        sViewsWithIds.put(R.id.rb_cf_fix_amount, 13);
        sViewsWithIds.put(R.id.edt_cf_fix_amount, 14);
        sViewsWithIds.put(com.lantarex.tt.R.id.cf_guideline, 15);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_cf_setting, 16);
        sViewsWithIds.put(R.id.tv_save_setting, 17);
        sViewsWithIds.put(R.id.tv_clear_setting, 18);
        sViewsWithIds.put(R.id.tv_detail_c2f_immediate, 19);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_fund_amount, 20);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_fund_amount_label, 21);
        sViewsWithIds.put(R.id.edt_fund_amount, 22);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_select_gift_card, 23);
        sViewsWithIds.put(R.id.tv_gift_card, 24);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_point_redemption, 25);
        sViewsWithIds.put(R.id.sb_point_redemption, 26);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_used_point, 27);
        sViewsWithIds.put(R.id.tv_used_point_label, 28);
        sViewsWithIds.put(com.lantarex.tt.R.id.cl_point_availabel, 29);
        sViewsWithIds.put(R.id.tv_point_available_label, 30);
        sViewsWithIds.put(R.id.cl_total_fund_amount, 31);
        sViewsWithIds.put(R.id.tv_total_fund_amount, 32);
        // Slot 33 is the highest, which is why the constructor asks mapBindings for an array of
        // 34.
        sViewsWithIds.put(R.id.tv_cf_fund, 33);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 and mboundView2 are private to this class and are kept only so executeBindings
     * can reach them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * mapBindings walks root and fills a 34-slot array; for example, the view whose id is
     * R.id.rb_cf_percent lands in bindings[9], which the private constructor casts to RadioButton.
     */
    public FragmentCauseDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match both the view type in the layout and the superclass parameter at that
     * position, or construction throws ClassCastException or wires the wrong view; the 0 passed
     * first means no observable fields are tracked.
     */
    private FragmentCauseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.lantarex.utility.FormatMoneyEditText) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (com.lantarex.utility.FormatMoneyEditText) bindings[22]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[28]
            );
        // Clears the tag each mapped view carried, so getTag() on these six views returns null
        // afterwards.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPointAvailable.setTag(null);
        this.tvPointRedemption.setTag(null);
        this.tvUsedPoint.setTag(null);
        // Stores this binding on the root view so later lookups from that view find it.
        setRootTag(root);
        // Runs last because it requests a rebind that reads the fields assigned above; it also
        // replaces the all-ones initial flag value with 0x2.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in; since 0x2 is the only bit executeBindings tests, that
     * is enough to force the font calls on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any flag bit is set, which after construction means until the
     * first executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only binding id 4 is accepted; any other id leaves the binding unchanged and returns false,
     * and a value of the wrong type for id 4 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of the viewModel variable
        if (4 == variableId) {
            setViewModel((Cause2FundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only: it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setViewModel(@Nullable Cause2FundViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Returns false because this binding observes no fields, matching the field count of 0 given
     * to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then does the view work outside it, so a bit set
     * by another thread during the work stays set for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only after invalidateAll; a later pass with flags already cleared skips all five
        // calls.
        if ((dirtyFlags & 0x2L) != 0) {
                com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView1, "fonts/Poppins-SemiBold.ttf");
                com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView2, "fonts/Poppins-SemiBold.ttf");
                com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvPointAvailable, "fonts/Poppins-SemiBold.ttf");
                com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvPointRedemption, "fonts/Poppins-SemiBold.ttf");
                com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvUsedPoint, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
