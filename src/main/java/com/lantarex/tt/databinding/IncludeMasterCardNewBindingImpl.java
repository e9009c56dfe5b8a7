/*
 * Binds a card layout to a PremiumMasterCardViewModel. Its views are collected into an index array
 * and passed to the base constructor. Each rebind reads the card-detail LiveData to fill the name
 * and number texts and set their visibility. Setting the view model, or a change in the observed
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock before writing the views. The LiveData is registered again as
 * local field 0 on every rebind, so replacing the view model moves the observation to the new
 * LiveData.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.mvvm.view.utils.CommonUtils;
import com.lantarex.tt.R;

public class IncludeMasterCardNewBindingImpl extends IncludeMasterCardNewBinding {

    /**
     * There are no nested included layouts, so nothing is passed through this slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 hold the root and the two bound
     * text views, which are found by tag, so the views found by id start at slot 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.iv_master_card, 5);
        sViewsWithIds.put(R.id.iv_logo_app, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_right_logo_app, 7);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_label_reward_card, 8);
        sViewsWithIds.put(R.id.tv_master_card_label, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_master_card_chip, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.txt_master_card_valid_thru, 11);
        sViewsWithIds.put(R.id.txt_master_card_thru_time, 12);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_master_cad_logo, 13);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_label_debit, 14);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_label_debit_premium_mc, 15);
    }

    /**
     * mapBindings walks the view tree under root into a 16-slot array, and 16 must be above the
     * highest slot used, which is 15.
     */
    public IncludeMasterCardNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type stored in the base class. The 1 is the number of observed
     * local fields, and it matches the single LiveData watched as field 0.
     */
    private IncludeMasterCardNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (me.grantland.widget.AutofitTextView) bindings[2]
                , (me.grantland.widget.AutofitTextView) bindings[1]
                , (me.grantland.widget.AutofitTextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                );
        // The three views located by tag get their tags cleared once they are held in fields.
        this.rlRootMasterCard.setTag(null);
        this.txtMasterCardName.setTag(null);
        this.txtMasterCardNumber.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view finds this instance.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means rebind everything; 0x2 means the view model was set and 0x1 means the
            // LiveData value changed. Assigning 0x4 instead of OR-ing is enough because
            // executeBindings tests the mask 0x7, which 0x4 alone passes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means a rebind is still due. This layout has no included
            // bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false so the caller knows the
        // variable was not set here; a value of the wrong type fails at the cast.
        if (3 == variableId) {
            setPremiumMasterCardViewModel((com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPremiumMasterCardViewModel(@Nullable com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel PremiumMasterCardViewModel) {
        // The field is stored before the bit is set so the next executeBindings reads the new
        // model. Null is allowed and leads to both texts getting null. The views change on the
        // next rebind, not during this call.
        this.mPremiumMasterCardViewModel = PremiumMasterCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the card-detail LiveData, is observed. Returning true tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePremiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePremiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel> PremiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel, int fieldId) {
        // A LiveData change arrives with field id 0. It sets bit 0x1, which the 0x7 mask in
        // executeBindings picks up.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetLastFour = null;
        boolean presenterIsVisibleValue = false;
        int presenterIsVisibleValueViewVISIBLEViewGONE = 0;
        boolean presenterIsVisibleValue1 = false;
        com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel premiumMasterCardViewModel = mPremiumMasterCardViewModel;
        int presenterIsVisibleValue1ViewVISIBLEViewGONE = 0;
        java.lang.String formattedCardNumber = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel> premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel = null;
        com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue = null;
        java.lang.String premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetNameOnCard = null;

        // Every bound view depends on the same view model to LiveData to value chain, so any of
        // the three dirty bits recomputes all of it.
        if ((dirtyFlags & 0x7L) != 0) {


                // With a null view model the LiveData stays null, and registering null for field 0
                // drops any earlier observation.
                if (premiumMasterCardViewModel != null) {
                    // read premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel
                    premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel = premiumMasterCardViewModel.getMInfoDetailPremiumMasterCardDetailModel();
                }
                // Registration happens before getValue is read, so a later change to this LiveData
                // reaches onFieldChange.
                updateLiveDataRegistration(0, premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel);


                // A null LiveData or an unset value leaves the value null. Both visibility helpers
                // are then called with null.
                if (premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel != null) {
                    // read premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel.getValue()
                    premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue = premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModel.getValue();
                }
                // read MasterCardExtKt.visibleNameOnCard(premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel.getValue())
                presenterIsVisibleValue = com.lantarex.mvvm.view.utils.MasterCardExtKt.visibleNameOnCard(premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue);
                // read MasterCardExtKt.visibleCardNumber(premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel.getValue())
                presenterIsVisibleValue1 = com.lantarex.mvvm.view.utils.MasterCardExtKt.visibleCardNumber(premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue);
            // Records in the local flag copy which branch the name visibility took: 0x40 for
            // visible, 0x20 for gone.
            if ((dirtyFlags & 0x7L) != 0) {
                if(presenterIsVisibleValue) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The same record for the number visibility: 0x10 for visible, 0x8 for gone.
            if ((dirtyFlags & 0x7L) != 0) {
                if(presenterIsVisibleValue1) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
                // Without a value, the last four digits and the name on card stay null.
                if (premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue != null) {
                    // read premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel.getValue().getLastFour()
                    premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetLastFour = premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue.getLastFour();
                    // read premiumMasterCardViewModel.mInfoDetailPremiumMasterCardDetailModel.getValue().getNameOnCard()
                    premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetNameOnCard = premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetValue.getNameOnCard();
                }
                // read MasterCardExtKt.visibleNameOnCard(...) ? android.view.View.VISIBLE : android.view.View.GONE
                presenterIsVisibleValueViewVISIBLEViewGONE = (presenterIsVisibleValue) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read MasterCardExtKt.visibleCardNumber(...) ? android.view.View.VISIBLE : android.view.View.GONE
                presenterIsVisibleValue1ViewVISIBLEViewGONE = (presenterIsVisibleValue1) ? android.view.View.VISIBLE : android.view.View.GONE;
                // The formatter is called even when the last four digits are null, and its result
                // becomes the number text.
                formattedCardNumber = CommonUtils.INSTANCE.getFormattedCardNumber(premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetLastFour);
        }
        // Views are written only when a dirty bit was set. Visibility is applied before the text
        // for each of the two fields.
        if ((dirtyFlags & 0x7L) != 0) {
            this.txtMasterCardName.setVisibility(presenterIsVisibleValueViewVISIBLEViewGONE);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtMasterCardName, premiumMasterCardViewModelMInfoDetailPremiumMasterCardDetailModelGetNameOnCard, "fonts/Poppins-Medium.ttf");
            this.txtMasterCardNumber.setVisibility(presenterIsVisibleValue1ViewVISIBLEViewGONE);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtMasterCardNumber, formattedCardNumber, "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
