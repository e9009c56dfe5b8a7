/*
 * Keeps the wire transfer views in step with an OfflineWireTransferViewModel. Two LiveData sources
 * are observed: wireTransferModelBiding feeds the fee and total amounts, which pass through
 * Utils.exchangeCurrency before display, and mSelectLocationTypeString feeds the selected-location
 * text. Each source, the view model itself and a full refresh each own one bit of mDirtyFlags.
 * executeBindings tests masks over those bits, so a change re-reads and rewrites only the views
 * that depend on it. Font-only calls run just on a full refresh.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel;
import com.lantarex.tt.R;

public class ActivityOfflineWireTranferBindingImpl extends ActivityOfflineWireTranferBinding  {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10-12 are for views found by id that carry no expression. Slots 0-9 come from the
        // binding tags on the views that do.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_enter_amount, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.view_select_location_clickable, 11);
        sViewsWithIds.put(R.id.imv_location_selected, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOfflineWireTranferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one past the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOfflineWireTranferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed local fields: id 0 is wireTransferModelBiding and id 1 is
        // mSelectLocationTypeString. The argument order must match the base constructor's
        // parameter order, not the slot numbers.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[9]
            , (com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (me.grantland.widget.AutofitTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (me.grantland.widget.AutofitLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        // Clears the binding tags on every view that received one, the root included.
        this.btnViewInstruction.setTag(null);
        this.edtEnterAmount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEnterAmountToLoad.setTag(null);
        this.tvFeeLabel.setTag(null);
        this.tvFeeValue.setTag(null);
        this.tvLocationSelected.setTag(null);
        this.tvTotalAmountLabel.setTag(null);
        this.tvTotalAmountValue.setTag(null);
        this.tvYourLocation.setTag(null);
        setRootTag(root);
        // The first pass shows current values and applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setViewModel((OfflineWireTransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OfflineWireTransferViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWireTransferModelBiding((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.WireTransferUserInputtedDataModel>) object, fieldId);
            case 1 :
                return onChangeViewModelMSelectLocationTypeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-value change (fieldId 0) of the amounts LiveData sets bit 0x1, which only the 0xd
     * mask includes.
     */
    private boolean onChangeViewModelWireTransferModelBiding(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.WireTransferUserInputtedDataModel> ViewModelWireTransferModelBiding, int fieldId) {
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
    /**
     * A whole-value change of the location text sets bit 0x2, which only the 0xe mask includes.
     */
    private boolean onChangeViewModelMSelectLocationTypeString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMSelectLocationTypeString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change during this pass queues
        // another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWireTransferModelBidingGetTotalInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetTotalInDoubleViewModelWireTransferModelBidingTotalInDouble = null;
        com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel viewModel = mViewModel;
        com.lantarex.mvvm.repository.model.WireTransferUserInputtedDataModel androidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBiding = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMSelectLocationTypeString = null;
        java.lang.String viewModelWireTransferModelBidingGetFeeInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetFeeInDoubleViewModelWireTransferModelBidingFeeInDouble = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMSelectLocationTypeString = null;
        java.math.BigDecimal viewModelWireTransferModelBidingTotalInDouble = null;
        java.math.BigDecimal viewModelWireTransferModelBidingFeeInDouble = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.WireTransferUserInputtedDataModel> viewModelWireTransferModelBiding = null;

        // 0xf is the union of all four bits; when none is set, no value is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1. Example: a location change alone gives flags 0x2, and 0x2 &
            // 0xd is 0, so the amount chain is skipped and the fee and total views keep their
            // text.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wireTransferModelBiding
                        viewModelWireTransferModelBiding = viewModel.getWireTransferModelBiding();
                    }
                    // Passing a null LiveData removes any observer left under id 0 on the previous
                    // model's LiveData.
                    updateLiveDataRegistration(0, viewModelWireTransferModelBiding);


                    if (viewModelWireTransferModelBiding != null) {
                        // read viewModel.wireTransferModelBiding.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBiding = viewModelWireTransferModelBiding.getValue();
                    }


                    // A null view model, LiveData or value leaves both BigDecimals null, and
                    // exchangeCurrency is still called with those nulls.
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBiding != null) {
                        // read viewModel.wireTransferModelBiding.getValue().getFeeInDouble()
                        viewModelWireTransferModelBidingFeeInDouble = androidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBiding.getFeeInDouble();
                        // read viewModel.wireTransferModelBiding.getValue().getTotalInDouble()
                        viewModelWireTransferModelBidingTotalInDouble = androidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBiding.getTotalInDouble();
                    }


                    // read Utils.exchangeCurrency(viewModel.wireTransferModelBiding.getValue().getFeeInDouble())
                    viewModelWireTransferModelBidingGetFeeInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetFeeInDoubleViewModelWireTransferModelBidingFeeInDouble = com.lantarex.utility.Utils.exchangeCurrency(viewModelWireTransferModelBidingFeeInDouble);
                    // read Utils.exchangeCurrency(viewModel.wireTransferModelBiding.getValue().getTotalInDouble())
                    viewModelWireTransferModelBidingGetTotalInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetTotalInDoubleViewModelWireTransferModelBidingTotalInDouble = com.lantarex.utility.Utils.exchangeCurrency(viewModelWireTransferModelBidingTotalInDouble);
            }
            // 0xe = 0x8 | 0x4 | 0x2. A location change gives 0x2 & 0xe = 0x2, so this block runs
            // while the amount block above does not.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSelectLocationTypeString
                        viewModelMSelectLocationTypeString = viewModel.getMSelectLocationTypeString();
                    }
                    // As with id 0, passing null drops an earlier observer under id 1.
                    updateLiveDataRegistration(1, viewModelMSelectLocationTypeString);


                    if (viewModelMSelectLocationTypeString != null) {
                        // read viewModel.mSelectLocationTypeString.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMSelectLocationTypeString = viewModelMSelectLocationTypeString.getValue();
                    }
            }
        }
        // Only a full refresh reapplies fonts to views whose text is not bound, so setViewModel
        // and LiveData changes leave them alone.
        if ((dirtyFlags & 0x8L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.btnViewInstruction, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtEnterAmount, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEnterAmountToLoad, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFeeLabel, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTotalAmountLabel, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvYourLocation, "fonts/Poppins-Medium.ttf");
        }
        // This mask matches the read block above, so the fee and total strings written here were
        // computed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFeeValue, viewModelWireTransferModelBidingGetFeeInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetFeeInDoubleViewModelWireTransferModelBidingFeeInDouble, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTotalAmountValue, viewModelWireTransferModelBidingGetTotalInDoubleUtilsExchangeCurrencyAndroidxDatabindingViewDataBindingSafeUnboxViewModelWireTransferModelBidingGetTotalInDoubleViewModelWireTransferModelBidingTotalInDouble, "fonts/Poppins-Medium.ttf");
        }
        // Writes the location text, which is null when any link of the chain was null.
        if ((dirtyFlags & 0xeL) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLocationSelected, androidxDatabindingViewDataBindingSafeUnboxViewModelMSelectLocationTypeString, "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wireTransferModelBiding
        flag 1 (0x2L): viewModel.mSelectLocationTypeString
    flag mapping end*/
}
