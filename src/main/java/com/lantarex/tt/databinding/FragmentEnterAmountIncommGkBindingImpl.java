/*
 * Puts the gift-card amount layout into place and keeps it current. It stores each view in a slot
 * of an index array, tracks changes in a bit mask, and on each rebind reads the view model's
 * gift-card LiveData. That read decides whether the discount group is shown and what the
 * minimum-amount text says. Setting a view model, or a change to that LiveData, sets a dirty bit
 * and requests a rebind. executeBindings then takes a copy of the mask and clears it under the
 * instance lock, and applies only the parts whose bits are set. Static labels and fonts are
 * applied only on passes where the bit that invalidateAll sets is still set.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class FragmentEnterAmountIncommGkBindingImpl extends FragmentEnterAmountIncommGkBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding tag to their slots in the bindings array: slots 13
     * to 20 here, while slots 0 to 12 are found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_incomm_gk_info, 13);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_gift_card_detail, 14);
        sViewsWithIds.put(R.id.view_enter_amount, 15);
        sViewsWithIds.put(com.lantarex.greencom.R.id.edt_incomm_gk_amount, 16);
        sViewsWithIds.put(R.id.gl_center, 17);
        sViewsWithIds.put(R.id.group_cashback, 18);
        sViewsWithIds.put(R.id.gl_left, 19);
        sViewsWithIds.put(R.id.gl_right, 20);
    }
    /**
     * Slot 0, the layout root; kept here because the abstract class has no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEnterAmountIncommGkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, slots 0 to 20, and every cast below indexes into
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentEnterAmountIncommGkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by position. For example, bindings[12] becomes btnNextIncommGk and
        // bindings[8] becomes groupDiscount.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[4]
            , (me.grantland.widget.AutofitTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (me.grantland.widget.AutofitTextView) bindings[10]
            , (me.grantland.widget.AutofitLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 12, so the views no
        // longer carry them.
        this.btnNextIncommGk.setTag(null);
        this.groupDiscount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCashbackLabel.setTag(null);
        this.tvCashbackValue.setTag(null);
        this.tvDiscountAmount.setTag(null);
        this.tvDiscountLabel.setTag(null);
        this.tvLabelMinimun.setTag(null);
        this.tvMinimunValue.setTag(null);
        this.tvPercentDiscount.setTag(null);
        this.tvTermsConditions.setTag(null);
        this.tvYouPayLabel.setTag(null);
        this.tvYouPayValue.setTag(null);
        // Stores this binding on the root so that later lookups of the root view return this
        // instance rather than building a new one.
        setRootTag(root);
        // Forces the first full pass, so labels, fonts and the view-model-dependent values are all
        // set once before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x4 instead of OR-ing. Because 0x4 is inside the 0x7
                // test, the full pass also evaluates the view-model expressions.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame are folded into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example right after setViewModel and before the
            // scheduled pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable, the same id that setViewModel announces. Any
        // other id returns false so the caller can tell this layout has no such variable.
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
        // The field is assigned before the dirty bit is set, so the pass that the bit triggers
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 4 changed, then schedules the pass that
        // applies it.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed source, registered by updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMGiftCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMGiftCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> ViewModelMGiftCardModel, int fieldId) {
        // A LiveData value change arrives with fieldId 0. Returning true makes the base schedule a
        // rebind, and any other fieldId is ignored.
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        int viewModelMGiftCardModelDiscountGroupVISIBLEViewGONE = 0;
        double viewModelMGiftCardModelStoreDiscount = 0.0;
        java.lang.String viewModelMGiftCardModelMinValueToSpannableBigText = null;
        com.lantarex.mvvm.repository.model.GiftCard viewModelMGiftCardModelValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> viewModelMGiftCardModel = null;
        boolean viewModelMGiftCardModelStoreDiscountGreaterThan0 = false;
        double viewModelMGiftCardModelMinValue = 0.0;

        // 0x7 joins the gift-card bit, the view-model bit and the full-invalidation bit, so any of
        // them recomputes the derived values.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mGiftCardModel
                    viewModelMGiftCardModel = viewModel.getMGiftCardModel();
                }
                // Moves the observer to the current LiveData, or drops it when null, so after a
                // view-model swap the old model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelMGiftCardModel);


                if (viewModelMGiftCardModel != null) {
                    // read viewModel.mGiftCardModel.value
                    viewModelMGiftCardModelValue = viewModelMGiftCardModel.getValue();
                }

                // With no card value, storeDiscount and minValue stay 0.0, which hides the
                // discount group and formats a zero minimum.
                if (viewModelMGiftCardModelValue != null) {
                    // read viewModel.mGiftCardModel.value.storeDiscount
                    viewModelMGiftCardModelStoreDiscount = viewModelMGiftCardModelValue.getStoreDiscount();
                    // read viewModel.mGiftCardModel.value.minValue
                    viewModelMGiftCardModelMinValue = viewModelMGiftCardModelValue.getMinValue();
                }


                // read viewModel.mGiftCardModel.value.storeDiscount > 0
                viewModelMGiftCardModelStoreDiscountGreaterThan0 = (viewModelMGiftCardModelStoreDiscount) > (0);
                // read com.lantarex.utility.Utils.exchangeCurrency(viewModel.mGiftCardModel.value.minValue)
                viewModelMGiftCardModelMinValueToSpannableBigText = com.lantarex.utility.Utils.exchangeCurrency(viewModelMGiftCardModelMinValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMGiftCardModelStoreDiscountGreaterThan0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.mGiftCardModel.value.storeDiscount > 0 ? View.VISIBLE : View.GONE
                viewModelMGiftCardModelDiscountGroupVISIBLEViewGONE = ((viewModelMGiftCardModelStoreDiscountGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only invalidateAll sets 0x4, so static strings and typefaces are not reapplied on
        // ordinary view-model or gift-card changes.
        if ((dirtyFlags & 0x4L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnNextIncommGk, this.btnNextIncommGk.getResources().getString(R.string.next), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCashbackLabel, this.tvCashbackLabel.getResources().getString(R.string.cashback), "fonts/Poppins-Regular.ttf");
            // This overload is given no text, so only the typeface is applied; the value comes
            // from elsewhere.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCashbackValue, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDiscountAmount, this.tvDiscountAmount.getResources().getString(R.string.txt_int_balance), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDiscountLabel, this.tvDiscountLabel.getResources().getString(R.string.discount), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelMinimun, this.tvLabelMinimun.getResources().getString(R.string.txt_minimum_with_colon), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvPercentDiscount, this.tvPercentDiscount.getResources().getString(R.string.you_pay), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTermsConditions, this.tvTermsConditions.getResources().getString(R.string.label_terms_and_conditions_points), "fonts/gilroy_bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvYouPayLabel, this.tvYouPayLabel.getResources().getString(R.string.you_pay), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvYouPayValue, this.tvYouPayValue.getResources().getString(R.string.txt_int_balance), "fonts/Poppins-SemiBold.ttf");
        }
        // For example, storeDiscount 5.0 shows groupDiscount, while 0.0 or a negative value sets
        // it to GONE; the minimum text is refreshed in the same step.
        if ((dirtyFlags & 0x7L) != 0) {

            this.groupDiscount.setVisibility(viewModelMGiftCardModelDiscountGroupVISIBLEViewGONE);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvMinimunValue, viewModelMGiftCardModelMinValueToSpannableBigText, "fonts/Poppins-Regular.ttf");
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mGiftCardModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.mGiftCardModel.value.storeDiscount > 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.mGiftCardModel.value.storeDiscount > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
