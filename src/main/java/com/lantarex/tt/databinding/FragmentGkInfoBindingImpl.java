/*
 * Keeps the fragment_gk_info views in step with a BuyGKViewModel through a bitmask of pending
 * changes. setViewModel, invalidateAll and the three LiveData callbacks routed through
 * onFieldChange each OR a bit into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears the mask, re-reads only the model parts whose bits are set, re-registers observers on
 * the LiveData it read, and writes visibility, text and font settings. Bits: 0x1 cashback, 0x2
 * redeemable location list, 0x4 gift card model, 0x8 model replaced, 0x10 full invalidation.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class FragmentGkInfoBindingImpl extends FragmentGkInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 11 to 19 are located by
     * id, while slots 0 to 10 have no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imv_gift_card, 11);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_label_gk_amount, 12);
        sViewsWithIds.put(R.id.edt_gift_card_amount, 13);
        sViewsWithIds.put(R.id.tv_label_gk_min_max, 14);
        sViewsWithIds.put(com.lantarex.tt.R.id.content_discount_cashback, 15);
        sViewsWithIds.put(R.id.ll_cashback, 16);
        sViewsWithIds.put(R.id.tv_gk_price, 17);
        sViewsWithIds.put(R.id.btn_gift_to_friend, 18);
        sViewsWithIds.put(R.id.btn_add_to_my_wallet, 19);
    }
    /**
     * Layout root at slot 0, kept private because only its tag is touched here.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slot 7 text view with no id in sViewsWithIds; it only receives a font path during a full
     * invalidation.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings fills 20 slots, indices 0 to 19, matching the highest index 19 used in
     * sViewsWithIds and in the casts below.
     */
    public FragmentGkInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentGkInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observer slots, used as local field ids 0, 1 and 2 in
        // executeBindings and onFieldChange. Each cast hands the base class the slot holding its
        // view, e.g. bindings[19] becomes btnAddToMyWallet and bindings[6] becomes
        // containerCashbackRecevie.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on slots 0 to 10, the views without an entry in sViewsWithIds, so getTag
        // on them returns null afterwards.
        this.containerCashbackRecevie.setTag(null);
        this.groupGkAmount.setTag(null);
        this.llDiscount.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvCashback.setTag(null);
        this.tvGkCashback.setTag(null);
        this.tvLabelGkNamed.setTag(null);
        this.tvRedeemableStoresLocation.setTag(null);
        this.tvTermsConditions.setTag(null);
        this.txtDiscount.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find the binding from the root
        // view.
        setRootTag(root);
        // Schedules the first bind; without it no view would receive model values or fonts until
        // some other dirty bit was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 lies in every section mask checked by
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c and 0x10 itself), so this single bit
                // makes the next pass rebuild every view, including the fonts that only 0x10
                // triggers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means some change has not yet been written out by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "viewModel" variable
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.BuyGKViewModel) variable);
        }
        else {
            // An unknown id returns false so the caller can tell this layout has no such variable;
            // the model is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BuyGKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside the 0x19, 0x1a and 0x1c masks but not 0x10, so a new model re-reads
            // and re-registers all three LiveData without re-applying fonts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 cashback, 1 redeemable
        // location list, 2 gift card model. Returning true makes the base class request a rebind;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMCashback((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelMRedeemableLocationList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lantarex.mvvm.repository.model.RedeemableLocation>>) object, fieldId);
            case 2 :
                return onChangeViewModelMGiftCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMCashback(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMCashback, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; any other id is ignored. Each
        // handler sets only its own bit, so one LiveData change re-runs only its own section of
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRedeemableLocationList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lantarex.mvvm.repository.model.RedeemableLocation>> ViewModelMRedeemableLocationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMGiftCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> ViewModelMGiftCardModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock before reading the model, so a change arriving
        // during this pass sets a fresh bit and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once for the whole pass; a model set mid-pass is picked up next time
        // through its 0x8 bit.
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        java.lang.Long viewModelGetMCashbackGetValue = null;
        long viewModelMCashbackValueUnboxCompat = 0;
        java.util.ArrayList<com.lantarex.mvvm.repository.model.RedeemableLocation> viewModelGetMRedeemableLocationListGetValue = null;
        java.lang.String viewModelMGiftCardModelNameGiftCard = null;
        java.lang.String viewModelMGiftCardModelGitfKardDiscountDisplay = null;
        double viewModelMGiftCardModelMaxValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelMCashback = null;
        double viewModelMGiftCardModelGiftkardDiscount = 0;
        int viewModelGetMRedeemableLocationListGetValueSize = 0;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> viewModelMGiftCardModel = null;
        int viewModelMGiftCardModelGiftkardDiscountInt0Int8 = 0;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lantarex.mvvm.repository.model.RedeemableLocation>> viewModelMRedeemableLocationList = null;
        com.lantarex.mvvm.repository.model.GiftCard viewModelMGiftCardModelGetValue = null;
        int viewModelGetMRedeemableLocationListGetValueSizeInt0Int8 = 0;
        int viewModelMCashbackValueUnboxCompatLong0BooleanTrueInt0Int1 = 0;
        double viewModelMGiftCardModelMinValue = 0;
        int viewModelMGiftCardModelMaxValueViewModelMGiftCardModelMinValueBooleanFalseInt8Int0 = 0;

        // 0x1f is the union of all five change bits; each of the three sections below tests its
        // own subset.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1: a full invalidation, a new model or a cashback change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCashback
                        viewModelMCashback = viewModel.getMCashback();
                    }
                    // Moves observer slot 0 to the LiveData just read, or drops it when the model
                    // or its LiveData is null, so later cashback updates reach onFieldChange case
                    // 0.
                    updateLiveDataRegistration(0, viewModelMCashback);


                    // A null LiveData or null value leaves the Long null; safeUnbox then yields 0
                    // and containerCashbackRecevie becomes GONE. A value of 150 gives 150 > 0 and
                    // VISIBLE.
                    if (viewModelMCashback != null) {
                        // read viewModel.mCashback.getValue()
                        viewModelGetMCashbackGetValue = viewModelMCashback.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mCashback.getValue())
                    viewModelMCashbackValueUnboxCompat = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetMCashbackGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelMCashbackValueUnboxCompat > 0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mCashback.getValue()) > 0
                    viewModelMCashbackValueUnboxCompatLong0BooleanTrueInt0Int1 = ((viewModelMCashbackValueUnboxCompat) > (0)) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x1a = 0x10 | 0x8 | 0x2; slot 1 is re-registered the same way slot 0 is above.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRedeemableLocationList
                        viewModelMRedeemableLocationList = viewModel.getMRedeemableLocationList();
                    }
                    updateLiveDataRegistration(1, viewModelMRedeemableLocationList);


                    if (viewModelMRedeemableLocationList != null) {
                        // read viewModel.mRedeemableLocationList.getValue()
                        viewModelGetMRedeemableLocationListGetValue = viewModelMRedeemableLocationList.getValue();
                    }


                    // A null list keeps the size at 0, the same as an empty list, so
                    // tvRedeemableStoresLocation becomes GONE; three locations give size 3 and
                    // VISIBLE.
                    if (viewModelGetMRedeemableLocationListGetValue != null) {
                        // read viewModel.mRedeemableLocationList.getValue().size()
                        viewModelGetMRedeemableLocationListGetValueSize = viewModelGetMRedeemableLocationListGetValue.size();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelGetMRedeemableLocationListGetValueSize > 0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.mRedeemableLocationList.getValue().size() > 0
                    viewModelGetMRedeemableLocationListGetValueSizeInt0Int8 = ((viewModelGetMRedeemableLocationListGetValueSize) > (0)) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mGiftCardModel
                        viewModelMGiftCardModel = viewModel.getMGiftCardModel();
                    }
                    // Observer slot 2 tracks the gift card LiveData the same way slot 0 tracks
                    // cashback.
                    updateLiveDataRegistration(2, viewModelMGiftCardModel);


                    if (viewModelMGiftCardModel != null) {
                        // read viewModel.mGiftCardModel.getValue()
                        viewModelMGiftCardModelGetValue = viewModelMGiftCardModel.getValue();
                    }


                    // Without a GiftCard every number stays 0 and both strings stay null: min
                    // equals max, so groupGkAmount is GONE, a discount of 0 hides llDiscount, and
                    // the name and discount texts are set to null.
                    if (viewModelMGiftCardModelGetValue != null) {
                        // read viewModel.mGiftCardModel.getValue().getMaxValue()
                        viewModelMGiftCardModelMaxValue = viewModelMGiftCardModelGetValue.getMaxValue();
                        // read viewModel.mGiftCardModel.getValue().getGitfKardDiscountDisplay()
                        viewModelMGiftCardModelGitfKardDiscountDisplay = viewModelMGiftCardModelGetValue.getGitfKardDiscountDisplay();
                        // read viewModel.mGiftCardModel.getValue().getMinValue()
                        viewModelMGiftCardModelMinValue = viewModelMGiftCardModelGetValue.getMinValue();
                        // read viewModel.mGiftCardModel.getValue().getGiftkardDiscount()
                        viewModelMGiftCardModelGiftkardDiscount = viewModelMGiftCardModelGetValue.getGiftkardDiscount();
                        // read viewModel.mGiftCardModel.getValue().getNameGiftCard()
                        viewModelMGiftCardModelNameGiftCard = viewModelMGiftCardModelGetValue.getNameGiftCard();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    // Exact double comparison: min 10.0 and max 500.0 make groupGkAmount VISIBLE,
                    // while min 50.0 and max 50.0 make it GONE.
                    if(viewModelMGiftCardModelMinValue == viewModelMGiftCardModelMaxValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelMGiftCardModelGiftkardDiscount > 0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.mGiftCardModel.getValue().getMinValue() == viewModel.mGiftCardModel.getValue().getMaxValue()
                    viewModelMGiftCardModelMaxValueViewModelMGiftCardModelMinValueBooleanFalseInt8Int0 = ((viewModelMGiftCardModelMinValue) == (viewModelMGiftCardModelMaxValue)) ? android.view.View.GONE : android.view.View.VISIBLE;


                    // read viewModel.mGiftCardModel.getValue().getGiftkardDiscount() > 0
                    viewModelMGiftCardModelGiftkardDiscountInt0Int8 = ((viewModelMGiftCardModelGiftkardDiscount) > (0)) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The raw Long, possibly null, goes to setPointWithUnitAndOperation, while the visibility
        // uses the unboxed value worked out above.
        if ((dirtyFlags & 0x19L) != 0) {

            this.containerCashbackRecevie.setVisibility(viewModelMCashbackValueUnboxCompatLong0BooleanTrueInt0Int1);
            com.lantarex.mvvm.view.base.BaseAdapter.setPointWithUnitAndOperation(this.tvGkCashback, viewModelGetMCashbackGetValue, "fonts/Poppins-Bold.ttf", true, true);
        }
        // Views fed from the gift card are written only when bit 0x4, 0x8 or 0x10 was set.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.groupGkAmount.setVisibility(viewModelMGiftCardModelMaxValueViewModelMGiftCardModelMinValueBooleanFalseInt8Int0);
            this.llDiscount.setVisibility(viewModelMGiftCardModelGiftkardDiscountInt0Int8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelGkNamed, viewModelMGiftCardModelNameGiftCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDiscount, viewModelMGiftCardModelGitfKardDiscountDisplay);
        }
        // Font paths are applied only when 0x10 is set, i.e. at construction and after
        // invalidateAll; txtDiscount gets its font here but its text in the gift card block.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView7, "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCashback, "fonts/gilroy_bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvRedeemableStoresLocation, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTermsConditions, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtDiscount, "fonts/gilroy_bold.ttf");
        }
        // tvRedeemableStoresLocation gets its font in the 0x10 block and its visibility here, so
        // it depends on two separate sections.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvRedeemableStoresLocation.setVisibility(viewModelGetMRedeemableLocationListGetValueSizeInt0Int8);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
