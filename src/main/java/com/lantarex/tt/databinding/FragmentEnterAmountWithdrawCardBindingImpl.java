/*
 * Binds the enter-amount withdraw-card layout to a WithdrawCardViewModel and keeps its views in
 * step with it. The constructor maps the inflated view tree into a 19-slot array, passes the
 * captured views to the superclass, and schedules a first bind through invalidateAll. Changes are
 * recorded as bits in mDirtyFlags by setViewModel, by the observed cardSelected LiveData through
 * onFieldChange, and by invalidateAll. executeBindings then consumes those bits: it refreshes
 * rlCryptoInfo's visibility, and on a full refresh it also applies the static texts and fonts.
 * Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class FragmentEnterAmountWithdrawCardBindingImpl extends FragmentEnterAmountWithdrawCardBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each keyed by id and mapped to its
     * slot in the bindings array; slots 0 to 10 hold tagged views and slots 11 to 18 come from
     * this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_target_card, 11);
        sViewsWithIds.put(com.lantarex.tt.R.id.view_fee_crypto, 12);
        sViewsWithIds.put(com.lantarex.tt.R.id.view_fee, 13);
        sViewsWithIds.put(R.id.view_source_card, 14);
        sViewsWithIds.put(com.lantarex.tt.R.id.view_enter_amount, 15);
        sViewsWithIds.put(com.lantarex.tt.R.id.ll_crypto_amount, 17);
        sViewsWithIds.put(com.lantarex.tt.R.id.ll_exchange_rate, 18);
        sViewsWithIds.put(R.id.edt_enter_amount, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * Passes 19 as the array size, so every index used below, 0 through 18, lies inside the array
     * filled by mapBindings.
     */
    public FragmentEnterAmountWithdrawCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentEnterAmountWithdrawCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only viewModel.cardSelected, at local id 0,
        // which onFieldChange and updateLiveDataRegistration both rely on.
        super(bindingComponent, root, 1
            , (com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (me.grantland.widget.AutofitTextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (me.grantland.widget.AutofitLayout) bindings[15]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            );
        // Binding tags are cleared once the views are captured, and setRootTag then marks the root
        // view as belonging to this binding.
        this.llTemp.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlCryptoInfo.setTag(null);
        this.tvCryptoAmount.setTag(null);
        this.tvDescription.setTag(null);
        this.tvExchangeRateValue.setTag(null);
        this.tvWithdrawCard.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4, so the first
        // executeBindings runs both the static-text branch and the visibility branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs; bit 0x4 is also inside every 0x7 mask below, so it refreshes
        // everything that bits 0x1 and 0x2 would.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id for viewModel; any other id returns false, and an argument of
        // another type fails the cast with a ClassCastException.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.WithdrawCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.WithdrawCardViewModel ViewModel) {
        // The field is written before bit 0x2 is set, so the scheduled pass reads the new model,
        // and that bit alone makes executeBindings re-read cardSelected.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the cardSelected LiveData registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardSelected((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardSelected(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> ViewModelCardSelected, int fieldId) {
        switch (fieldId) {
            // Setting bit 0x1 and returning true tells the base class that a rebind is needed for
            // the new LiveData value.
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
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets a new bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.viewmodel.WithdrawCardViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> viewModelCardSelected = null;
        com.lantarex.mvvm.repository.model.Tokens viewModelCardSelectedGetValue = null;
        boolean viewModelCardSelectedGetValueIsAssetCard = false;
        java.lang.String viewModelCardSelectedGetValueAccountType = null;
        int viewModelCardSelectedGetValueIsAssetCardViewVISIBLEViewGONE = 0;

        // Bits 0x1 (the cardSelected value changed), 0x2 (a new view model) and 0x4 (a full
        // refresh) all require the selected card to be read again.
        long dirtyCardBits = dirtyFlags & 0x7L;
        if (dirtyCardBits != 0) {

                if (viewModel != null) {
                    // read viewModel.cardSelected
                    viewModelCardSelected = viewModel.getCardSelected();
                }
            // Runs even when viewModelCardSelected is null, so changing to another or a null view
            // model moves slot 0's observation to the new LiveData or drops it.
            updateLiveDataRegistration(0, viewModelCardSelected);


                if (viewModelCardSelected != null) {
                    // read viewModel.cardSelected.getValue()
                    viewModelCardSelectedGetValue = viewModelCardSelected.getValue();
                }

                // A null view model, LiveData or value leaves accountType null, and it is still
                // passed to Utils.isDigitalCard.
                if (viewModelCardSelectedGetValue != null) {
                    // read viewModel.cardSelected.getValue().getAccountType()
                    viewModelCardSelectedGetValueAccountType = viewModelCardSelectedGetValue.getAccountType();
                }
                // read Utils.isDigitalCard(viewModel.cardSelected.getValue().getAccountType())
                viewModelCardSelectedGetValueIsAssetCard = com.lantarex.utility.Utils.isDigitalCard(viewModelCardSelectedGetValueAccountType);
            if((dirtyCardBits & 0x7L) != 0) {
                if(viewModelCardSelectedGetValueIsAssetCard) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Utils.isDigitalCard(viewModel.cardSelected.getValue().getAccountType()) ? View.VISIBLE : View.GONE
                viewModelCardSelectedGetValueIsAssetCardViewVISIBLEViewGONE = ((viewModelCardSelectedGetValueIsAssetCard) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full refresh sets these texts, because their strings and fonts do not depend on
        // the view model.
        if ((dirtyFlags & 0x4L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView4, this.mboundView4.getResources().getString(com.lantarex.tt.R.string.equal_to_message), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(com.lantarex.tt.R.string.exchange_rate_title), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView8, this.mboundView8.getResources().getString(com.lantarex.tt.R.string.exchange_rate_message_estimated), "fonts/Poppins-Regular.ttf");
            // This overload takes only a font path and no string.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCryptoAmount, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDescription, this.tvDescription.getResources().getString(com.lantarex.tt.R.string.description_withdraw_from), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvExchangeRateValue, "fonts/Poppins-Regular.ttf");
            // The continue label uses the semibold font, while the other views use the regular
            // one.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvWithdrawCard, this.tvWithdrawCard.getResources().getString(com.lantarex.tt.R.string.txt_continue), "fonts/Poppins-SemiBold.ttf");
        }
        // For example, a selected card whose account type Utils.isDigitalCard accepts makes
        // rlCryptoInfo VISIBLE; any other card, or no card, sets it to GONE so it takes no layout
        // space.
        if ((dirtyFlags & 0x7L) != 0) {

            this.rlCryptoInfo.setVisibility(viewModelCardSelectedGetValueIsAssetCardViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
