/*
 * Binds a gift card detail screen to a BuyGKViewModel, showing the card number, value, PIN and
 * merchant name from the LiveData returned by getMGiftCardTransactionDetail. setViewModel and
 * LiveData notifications each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * takes a snapshot of those bits, clears them, and rewrites only the views the bits affect. Fixed
 * label texts are written only when invalidateAll's bit is set. Every read and write of
 * mDirtyFlags happens under synchronized(this), because setters, change callbacks and the rebind
 * pass all touch it.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.tt.R;

public class ActivityIncommGkDetailBindingImpl extends ActivityIncommGkDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view found by its layout id a slot in the bindings array. Slots 0 to 9 are
        // the tagged views whose tags the constructor clears, so the id-based slots start at 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.im_gift_card, 10);
        sViewsWithIds.put(R.id.rl_wallet_giftcard_detail, 11);
        sViewsWithIds.put(com.lantarex.greencom.R.id.img_close, 12);
        sViewsWithIds.put(R.id.cv_gk_info, 13);
        sViewsWithIds.put(com.lantarex.greencom.R.id.img_qrcode, 14);
        sViewsWithIds.put(R.id.gk_guideline, 15);
        sViewsWithIds.put(R.id.gk_line, 16);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_copy_card_num, 17);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityIncommGkDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an 18-slot array (slots 0 to 17, where
        // 17 is the highest slot above). sIncludes is null because this layout has no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityIncommGkDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the transaction-detail LiveData, is
        // tracked as local field 0. Slots are passed in the order of the superclass constructor's
        // parameters, not in slot order.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (com.lantarex.customcontrol.ResizableImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (me.grantland.widget.AutofitTextView) bindings[2]
            );
        // The outer RelativeLayout and inner ConstraintLayout have no public field, so they are
        // kept here. Clearing the tags of slots 0 to 9 removes the markers mapBindings used to
        // find them, and setRootTag then attaches this binding to root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvGiftCardNumber.setTag(null);
        this.tvGkBalance.setTag(null);
        this.tvGkMessage.setTag(null);
        this.tvGkNumber.setTag(null);
        this.tvGkPin.setTag(null);
        this.tvGkPinValue.setTag(null);
        this.txtCurrentBalance.setTag(null);
        this.txtMerchantName.setTag(null);
        setRootTag(root);
        // Queues the first bind. Without it the label texts under flag 0x4 would never be written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 falls inside the 0x7 mask, so the next pass
                // re-reads the LiveData and rewrites every bound view as well as the labels.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag set since the last executeBindings has not yet been consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 (viewModel) is known. Any other id returns false, telling the caller
        // this layout has no such variable.
        boolean variableSet = true;
        // 4: id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.BuyGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BuyGKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass call getMGiftCardTransactionDetail on the new model and
            // move the LiveData observation to it. notifyPropertyChanged(4) tells listeners on
            // this binding that viewModel changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot used in updateLiveDataRegistration below. Returning true asks
        // the base class for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMGiftCardTransactionDetail((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-value change sets flag 0x1, which lies in the 0x7 mask and so refreshes all four
     * value views.
     */
    private boolean onChangeViewModelMGiftCardTransactionDetail(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel> ViewModelMGiftCardTransactionDetail, int fieldId) {
        // 0: change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change made during this pass then sets
        // fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at null or 0. If viewModel, its LiveData or the LiveData's value is
        // null, null strings and a cert value of 0 go into the Utils calls and onto the views.
        com.lantarex.mvvm.repository.model.GiftCardDetailModel viewModelMGiftCardTransactionDetail = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel> viewModelMGiftCardTransactionDetailAndroidxLifecycleMutableLiveDataComLantarexMvvmRepositoryModelGiftCardDetailModel = null;
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        double viewModelMGiftCardTransactionDetailCertValue = 0;
        java.lang.String viewModelMGiftCardTransactionDetailCardNumberViewModelExchangeCurrencyMGiftCardTransactionDetailCertValue = null;
        java.lang.String viewModelMGiftCardTransactionDetailCardNumber = null;
        java.lang.String viewModelMGiftCardTransactionDetailPin = null;
        java.lang.String viewModelMGiftCardTransactionDetailMerchantName = null;
        java.lang.String viewModelExchangeCurrencyMGiftCardTransactionDetailCertValue = null;

        // Any of the three flags forces a re-read. For example, after setViewModel alone
        // dirtyFlags is 0x2, and 0x2 & 0x7 = 0x2, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mGiftCardTransactionDetail
                    viewModelMGiftCardTransactionDetailAndroidxLifecycleMutableLiveDataComLantarexMvvmRepositoryModelGiftCardDetailModel = viewModel.getMGiftCardTransactionDetail();
                }
                // Runs even when the LiveData is null. It points observation slot 0 at the current
                // LiveData, or removes it when null, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelMGiftCardTransactionDetailAndroidxLifecycleMutableLiveDataComLantarexMvvmRepositoryModelGiftCardDetailModel);


                if (viewModelMGiftCardTransactionDetailAndroidxLifecycleMutableLiveDataComLantarexMvvmRepositoryModelGiftCardDetailModel != null) {
                    // read viewModel.mGiftCardTransactionDetail.getValue()
                    viewModelMGiftCardTransactionDetail = viewModelMGiftCardTransactionDetailAndroidxLifecycleMutableLiveDataComLantarexMvvmRepositoryModelGiftCardDetailModel.getValue();
                }


                if (viewModelMGiftCardTransactionDetail != null) {
                    // read viewModel.mGiftCardTransactionDetail.getValue().cardNum
                    viewModelMGiftCardTransactionDetailCardNumber = viewModelMGiftCardTransactionDetail.getCardNum();
                    // read viewModel.mGiftCardTransactionDetail.getValue().cert_value
                    viewModelMGiftCardTransactionDetailCertValue = viewModelMGiftCardTransactionDetail.getCert_value();
                    // read viewModel.mGiftCardTransactionDetail.getValue().pin
                    viewModelMGiftCardTransactionDetailPin = viewModelMGiftCardTransactionDetail.getPin();
                    // read viewModel.mGiftCardTransactionDetail.getValue().merchantName
                    viewModelMGiftCardTransactionDetailMerchantName = viewModelMGiftCardTransactionDetail.getMerchantName();
                }


                // read Utils.getGroup4CharacterFormat(viewModel.mGiftCardTransactionDetail.getValue().cardNum)
                viewModelMGiftCardTransactionDetailCardNumberViewModelExchangeCurrencyMGiftCardTransactionDetailCertValue = com.lantarex.utility.Utils.getGroup4CharacterFormat(viewModelMGiftCardTransactionDetailCardNumber);
                // read Utils.exchangeCurrency(viewModel.mGiftCardTransactionDetail.getValue().cert_value)
                viewModelExchangeCurrencyMGiftCardTransactionDetailCertValue = com.lantarex.utility.Utils.exchangeCurrency(viewModelMGiftCardTransactionDetailCertValue);
        }
        // Uses the same mask as the read block, so views are written only in a pass that computed
        // fresh values. The card number goes through Utils.getGroup4CharacterFormat, and the
        // balance view gets cert_value after Utils.exchangeCurrency.
        if ((dirtyFlags & 0x7L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGiftCardNumber, viewModelMGiftCardTransactionDetailCardNumberViewModelExchangeCurrencyMGiftCardTransactionDetailCertValue, "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGkPinValue, viewModelMGiftCardTransactionDetailPin, "fonts/gilroy_bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtCurrentBalance, viewModelExchangeCurrencyMGiftCardTransactionDetailCertValue, "fonts/gilroy_bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtMerchantName, viewModelMGiftCardTransactionDetailMerchantName, "fonts/Poppins-Medium.ttf");
        }
        // Label texts come from string resources and no observable, so they are written only under
        // invalidateAll's 0x4 flag. For example, a pass with only 0x2 set skips them.
        if ((dirtyFlags & 0x4L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGkBalance, this.tvGkBalance.getResources().getString(R.string.txt_balance), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGkMessage, this.tvGkMessage.getResources().getString(R.string.msg_gk_description), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGkNumber, this.tvGkNumber.getResources().getString(R.string.msg_gk_number), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGkPin, this.tvGkPin.getResources().getString(R.string.pin_page), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mGiftCardTransactionDetail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
