/*
 * Binds a card-detail screen to a MasterCardViewModel. The constructor maps the inflated views
 * into an indexed array, passes them to the base class and queues a first pass. Setting the view
 * model, or a change in its masterCardDetail LiveData, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, re-reads the LiveData value and writes
 * its CVV, holder name and card number into three text views. The flag field is shared state,
 * guarded by synchronizing on the binding object.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.viewmodel.MasterCardViewModel;

public class ActivityMasterCardInfoBindingImpl extends ActivityMasterCardInfoBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views that carry no binding expression to slots 4-12 of the
        // bindings array. Slots 0-3 are filled from the binding tags on the bound views
        // themselves.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_close_success, 4);
        sViewsWithIds.put(R.id.tv_master_card_info_label, 5);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_card_type, 6);
        sViewsWithIds.put(R.id.tv_card_type_value, 7);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_card_holder, 8);
        sViewsWithIds.put(R.id.tv_card_number, 9);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_card_expiry_date, 10);
        sViewsWithIds.put(R.id.tv_card_expiry_date_value, 11);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_card_cvv, 12);
    }

    /**
     * Used when the layout is inflated. 13 is the array length, one more than the highest slot,
     * 12.
     */
    public ActivityMasterCardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMasterCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, matching the single LiveData registered under
        // id 0 in executeBindings. Each slot is cast to the type of its base-class field, so a
        // layout that puts a different view type at a slot fails here with ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings read from these views.
        this.ctlRoot.setTag(null);
        this.tvCardCvvValue.setTag(null);
        this.tvCardHolderValue.setTag(null);
        this.tvCardNumberValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame shows the current view-model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setViewModel((MasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MasterCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMasterCardDetail((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MasterCardDetailModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, reported for a whole-value change, sets bit 0x1. Returning true lets the
     * base class schedule the rebind.
     */
    private boolean onChangeViewModelMasterCardDetail(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MasterCardDetailModel> ViewModelMasterCardDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.viewmodel.MasterCardViewModel viewModel = mViewModel;
        java.lang.String viewModelMasterCardDetailCvv = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MasterCardDetailModel> viewModelMasterCardDetail = null;
        com.lantarex.mvvm.repository.model.MasterCardDetailModel androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail = null;
        java.lang.String viewModelMasterCardDetailCardHolderName = null;
        java.lang.String viewModelMasterCardDetailCardNumber = null;

        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x7 is nonzero, so the chain is
        // re-read. With no bits set, nothing happens.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.masterCardDetail
                    viewModelMasterCardDetail = viewModel.getMasterCardDetail();
                }
                // This runs even when the LiveData is null, which drops the observer on a
                // previously registered LiveData. So swapping view models stops updates from the
                // old one.
                updateLiveDataRegistration(0, viewModelMasterCardDetail);


                // Each link of the chain is null-checked, so a null view model, LiveData or value
                // leaves all three strings null.
                if (viewModelMasterCardDetail != null) {
                    // read viewModel.masterCardDetail.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail = viewModelMasterCardDetail.getValue();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail != null) {
                    // read viewModel.masterCardDetail.getValue().cvv
                    viewModelMasterCardDetailCvv = androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail.getCvv();
                    // read viewModel.masterCardDetail.getValue().cardNumber
                    viewModelMasterCardDetailCardNumber = androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail.getCardNumber();
                    // read viewModel.masterCardDetail.getValue().cardHolderName
                    viewModelMasterCardDetailCardHolderName = androidxDatabindingViewDataBindingSafeUnboxViewModelMasterCardDetail.getCardHolderName();
                }
        }
        // Uses the same mask as the read block above, so the texts are written on every pass that
        // read them, null ones included.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardCvvValue, viewModelMasterCardDetailCvv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardHolderValue, viewModelMasterCardDetailCardHolderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardNumberValue, viewModelMasterCardDetailCardNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.masterCardDetail
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
