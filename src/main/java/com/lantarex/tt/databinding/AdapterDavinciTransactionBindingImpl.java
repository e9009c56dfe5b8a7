/*
 * Implements the transaction row binding: the constructor locates the views, and three bits in
 * mDirtyFlags decide which views executeBindings touches. The bits are position 0x1, viewModel 0x2
 * and invalidate-all 0x4. Each setter stores its value, sets its bit, notifies listeners and
 * requests a rebind. executeBindings later snapshots and clears the bits under the lock, pulls six
 * per-row values from the view model for the current position, and writes them through
 * BaseAdapter.setText with the Poppins Medium font. The two resource labels are written only when
 * the invalidate-all bit is set.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class AdapterDavinciTransactionBindingImpl extends AdapterDavinciTransactionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id, and the number given is their slot
        // in the bindings array. Slots 8 to 12 come after slot 0 (the root) and slots 1 to 7 (the
        // seven bound views).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_ver_70, 8);
        sViewsWithIds.put(R.id.iv_line_top, 9);
        sViewsWithIds.put(R.id.iv_circle, 10);
        sViewsWithIds.put(R.id.iv_line_bottom, 11);
        sViewsWithIds.put(R.id.view_bottom, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterDavinciTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slot 0 is the root, 1 to 7 are the bound views, and 8 to 12 are
        // the id-only views registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterDavinciTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the registrations: for example, slot 10 is ivCircle and slot 9 is
        // ivLineTop, as put in sViewsWithIds, while tvTransName is slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (me.grantland.widget.AutofitTextView) bindings[6]
            , (me.grantland.widget.AutofitTextView) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (me.grantland.widget.AutofitTextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            );
        // Clearing the tags the layout carried for binding lookup leaves each view's tag free for
        // other code.
        this.labelAuthorized.setTag(null);
        this.labelPosted.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvAuthorized.setTag(null);
        this.tvPosted.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTransName.setTag(null);
        // Marks the root with this binding so DataBindingUtil can find it again from the root
        // view.
        setRootTag(root);
        // Starts with everything pending, so the first pass fills both the labels and the row
        // data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. 0x4 alone is enough because the
                // row-data blocks test flags & 0x7 and the label block tests 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means executeBindings still has work to do, including the initial 0x4.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 and 4 are the ids this class also passes to notifyPropertyChanged for position and
        // viewModel. Any other id returns false, so the caller can tell that the variable is not
        // part of this layout.
        if (2 == variableId) {
            setPosition((Integer) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.LatestTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        // The bit is set under the same lock that executeBindings uses to snapshot and clear the
        // flags, so a change racing with a rebind survives for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.LatestTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered (local field count 0), so
        // nothing here can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step; the variable values are read from the
        // fields afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.lantarex.mvvm.viewmodel.LatestTransactionViewModel viewModel = mViewModel;
        int colorAmount = 0;
        java.lang.String displayAmountTransaction = null;
        java.lang.String displayAuthorizedDate = null;
        java.lang.String displayStatusTransaction = null;
        java.lang.String displayPostedDate = null;
        java.lang.String displayNameTransaction = null;

        if ((dirtyFlags & 0x7L) != 0) {





                // With no view model, every string stays null and colorAmount stays 0. safeUnbox
                // turns a null position into 0, so row 0 is read until a position is set. Example:
                // after setPosition(3) the flags are 0x1, 0x1 & 0x7 is nonzero, and all six
                // getters are called with 3.
                if (viewModel != null) {
                    // read viewModel.getDisplayAmountTransaction(position)
                    displayAmountTransaction = viewModel.getDisplayAmountTransaction(safeUnbox(position));
                    // read viewModel.getDisplayAuthorizedDate(position)
                    displayAuthorizedDate = viewModel.getDisplayAuthorizedDate(safeUnbox(position));
                    // read viewModel.getDisplayStatusTransaction(position)
                    displayStatusTransaction = viewModel.getDisplayStatusTransaction(safeUnbox(position));
                    // read viewModel.getDisplayPostedDate(position)
                    displayPostedDate = viewModel.getDisplayPostedDate(safeUnbox(position));
                    // read viewModel.getDisplayNameTransaction(position)
                    displayNameTransaction = viewModel.getDisplayNameTransaction(safeUnbox(position));
                    // read viewModel.getColorAmount(position)
                    colorAmount = viewModel.getColorAmount(safeUnbox(position));
                }
        }
        // The label text comes from resources and depends on neither variable, so it is redone
        // only after invalidateAll (bit 0x4), not on each position or view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            BaseAdapter.setText(this.labelAuthorized, this.labelAuthorized.getResources().getString(R.string.label_authorized), "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.labelPosted, this.labelPosted.getResources().getString(R.string.label_posted), "fonts/Poppins-Medium.ttf");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A colour int of 0 is fully transparent, which is what the amount gets while the view
            // model is null.
            this.tvAmount.setTextColor(colorAmount);
            BaseAdapter.setText(this.tvAmount, displayAmountTransaction, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvAuthorized, displayAuthorizedDate, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvPosted, displayPostedDate, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvStatus, displayStatusTransaction, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvTransName, displayNameTransaction, "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
