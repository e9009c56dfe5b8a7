/*
 * Concrete binding for the transaction filter layout: it collects twenty-two views into slots,
 * observes three LiveData values of the FilterTransactionViewModel, and pushes their values and
 * fixed label texts into the views. Each source has a dirty bit: setViewModel and the LiveData
 * callbacks routed through onFieldChange set bits and request a rebind, and executeBindings
 * snapshots and clears the bits, then refreshes only the views whose masks match. Reading a
 * LiveData in executeBindings also registers it in a numbered observer slot, and that slot is how
 * later value changes come back through onFieldChange.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ActivityFilterTransactionBindingImpl extends ActivityFilterTransactionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only four views are looked up by id; slots 0 to 17 hold views located through their
        // layout tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.imv_arrow_down_date, 18);
        sViewsWithIds.put(com.lantarex.greencom.R.id.group_date_info, 19);
        sViewsWithIds.put(R.id.imv_arrow_down_status, 20);
        sViewsWithIds.put(com.lantarex.greencom.R.id.group_status_info, 21);
    }
    /**
     * Root container of the layout, held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 and mboundView10 are the two panels whose visibility flips with isVisibleStatus;
     * the base class has no public field for them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;

    public ActivityFilterTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityFilterTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three observer slots, matching the ids 0 to 2 used with
        // updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.btnApplyFilter.setTag(null);
        this.btnCancelFilter.setTag(null);
        this.btnCancelStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.radioAll.setTag(null);
        this.radioCompleted.setTag(null);
        this.radioGroupStatus.setTag(null);
        this.radioPending.setTag(null);
        this.radioRejected.setTag(null);
        this.tvClearStatus.setTag(null);
        this.tvDateString.setTag(null);
        this.tvLabelDate.setTag(null);
        this.tvLabelFilterBy.setTag(null);
        this.tvLabelHeaderStatus.setTag(null);
        this.tvLabelStatus.setTag(null);
        this.tvStatusString.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags, so the all-ones start value
        // becomes 0x10 before any pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask tested in executeBindings contains it, so a
                // full pass re-reads all three LiveData values and rewrites the fixed labels.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one raised while a pass was running, means another pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the same id that setViewModel announces through notifyPropertyChanged; any other
        // id is left unhandled and reported as false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.FilterTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.FilterTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of the masks 0x19, 0x1a and 0x1c but not 0x10, so swapping the model
            // re-reads and re-registers all three LiveData values while leaving the fixed labels
            // alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 0 is the status
        // filter, 1 the status-panel visibility and 2 the date range; a true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMStatusFilter((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusFilter>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVisibleStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMDateRange((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DateRangeModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMStatusFilter(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusFilter> ViewModelMStatusFilter, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for the whole LiveData value changing; bit 0x1 then selects the
            // radio group and status text on the next pass.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsVisibleStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsVisibleStatus, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 later selects the two panel visibility updates.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMDateRange(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DateRangeModel> ViewModelMDateRange, int fieldId) {
        switch (fieldId) {
            // Bit 0x4 later selects the date text update.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsVisibleStatusViewVISIBLEViewGONE = 0;
        com.lantarex.mvvm.repository.model.StatusFilter viewModelMStatusFilterGetValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DateRangeModel> viewModelMDateRange = null;
        com.lantarex.mvvm.repository.model.DateRangeModel viewModelMDateRangeGetValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusFilter> viewModelMStatusFilter = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsVisibleStatus = null;
        int viewModelIsVisibleStatusViewGONEViewVISIBLE = 0;
        boolean viewModelIsVisibleStatusGetValue = false;
        java.lang.Boolean viewModelIsVisibleStatusGetValue1 = null;
        // Read once into a local so every branch below sees the same model even if setViewModel
        // runs meanwhile.
        com.lantarex.mvvm.viewmodel.FilterTransactionViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits, so this block of LiveData reads is skipped when none
        // of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a status-filter change sets 0x1; 0x1 & 0x19 is nonzero while 0x1 & 0x1a and
            // 0x1 & 0x1c are zero, so only this read and its matching update below run.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mStatusFilter
                        viewModelMStatusFilter = viewModel.getMStatusFilter();
                    }
                    // Called even when the model is null, so the slot ends up empty rather than
                    // still observing the previous model's LiveData.
                    updateLiveDataRegistration(0, viewModelMStatusFilter);


                    if (viewModelMStatusFilter != null) {
                        // read viewModel.mStatusFilter.getValue()
                        viewModelMStatusFilterGetValue = viewModelMStatusFilter.getValue();
                    }
            }
            // Example: isVisibleStatus posting true sets 0x2, which matches 0x1a, so this branch
            // gives mboundView10 VISIBLE and mboundView1 GONE; false gives the reverse, so exactly
            // one of the two panels shows.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisibleStatus
                        viewModelIsVisibleStatus = viewModel.isVisibleStatus();
                    }
                    updateLiveDataRegistration(1, viewModelIsVisibleStatus);


                    // A missing LiveData or a null value leaves the Boolean null, which safeUnbox
                    // turns into false, so the status panel is hidden.
                    if (viewModelIsVisibleStatus != null) {
                        // read viewModel.isVisibleStatus.getValue()
                        viewModelIsVisibleStatusGetValue1 = viewModelIsVisibleStatus.getValue();
                    }


                    // read ViewModel.isVisibleStatus.getValue()?.unBoxed()
                    viewModelIsVisibleStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisibleStatusGetValue1);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsVisibleStatusGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewModel.isVisibleStatus.getValue()?.unBoxed() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleStatusViewVISIBLEViewGONE = ((viewModelIsVisibleStatusGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.isVisibleStatus.getValue()?.unBoxed() ? View.GONE : View.VISIBLE
                    viewModelIsVisibleStatusViewGONEViewVISIBLE = ((viewModelIsVisibleStatusGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same pattern for the date range in slot 2; a null model or LiveData leaves the value
            // null, and that null is still handed to setDateRangeText.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDateRange
                        viewModelMDateRange = viewModel.getMDateRange();
                    }
                    updateLiveDataRegistration(2, viewModelMDateRange);


                    if (viewModelMDateRange != null) {
                        // read viewModel.mDateRange.getValue()
                        viewModelMDateRangeGetValue = viewModelMDateRange.getValue();
                    }
            }
        }
        // Fixed labels and their font asset paths are applied only when bit 0x10 is set, which
        // only invalidateAll does, never a LiveData change.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnApplyFilter, this.btnApplyFilter.getResources().getString(R.string.label_apply), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnCancelFilter, this.btnCancelFilter.getResources().getString(R.string.literal_cancel), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnCancelStatus, this.btnCancelStatus.getResources().getString(R.string.literal_cancel), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.radioAll, this.radioAll.getResources().getString(R.string.txt_all), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.radioCompleted, this.radioCompleted.getResources().getString(R.string.txt_status_completed), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.radioPending, this.radioPending.getResources().getString(R.string.txt_status_pending), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.radioRejected, this.radioRejected.getResources().getString(R.string.title_rejected), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvClearStatus, this.tvClearStatus.getResources().getString(R.string.label_clear_all), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelDate, this.tvLabelDate.getResources().getString(R.string.label_date), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelFilterBy, this.tvLabelFilterBy.getResources().getString(R.string.label_filter_by), "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelHeaderStatus, this.tvLabelHeaderStatus.getResources().getString(R.string.label_Status), "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelStatus, this.tvLabelStatus.getResources().getString(R.string.label_Status), "fonts/Poppins-Medium.ttf");
        }
        // Both views receive the same StatusFilter value, which is null when the model or its
        // LiveData is missing.
        if ((dirtyFlags & 0x19L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setRadioGroup(this.radioGroupStatus, viewModelMStatusFilterGetValue);
            com.lantarex.mvvm.view.base.BaseAdapter.setTextByStatus(this.tvStatusString, viewModelMStatusFilterGetValue, "fonts/Poppins-Medium.ttf");
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelIsVisibleStatusViewGONEViewVISIBLE);
            this.mboundView10.setVisibility(viewModelIsVisibleStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The date pattern and the placeholder label string are passed along with the value;
            // how a null range is shown is left to setDateRangeText.
            com.lantarex.mvvm.view.base.BaseAdapter.setDateRangeText(this.tvDateString, viewModelMDateRangeGetValue, "MM/dd/yyyy", this.tvDateString.getResources().getString(R.string.label_select_date_range), "fonts/Poppins-Medium.ttf");
        }
    }
    /**
     * The all-ones start value never reaches a pass, because the constructor's invalidateAll
     * replaces it with 0x10 first.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mStatusFilter
        flag 1 (0x2L): viewModel.isVisibleStatus
        flag 2 (0x4L): viewModel.mDateRange
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
