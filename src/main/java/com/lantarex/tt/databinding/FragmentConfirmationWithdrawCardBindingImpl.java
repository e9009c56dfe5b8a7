/*
 * Keeps the views of a withdraw confirmation screen in step with a WithdrawCardViewModel. The
 * selected card drives the title and the converted crypto amount, the external crypto card drives
 * the wallet address, and the fee model drives the fee line. Each source owns a bit in
 * mDirtyFlags: 0x1 selected card, 0x2 external card, 0x4 fee model, 0x8 view model replaced, 0x10
 * full invalidate. setViewModel, invalidateAll and the LiveData change callbacks set bits and
 * request a rebind. executeBindings then takes and clears the bits under the lock, recomputes only
 * the groups whose masks they hit, re-registers the LiveData observers and writes text through
 * BaseAdapter with a font asset path.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class FragmentConfirmationWithdrawCardBindingImpl extends FragmentConfirmationWithdrawCardBinding {

    /**
     * No layouts are included here, so mapBindings gets null and has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The background image has an id but no binding expression, so mapBindings locates it by
        // id and stores it in slot 7 of the bindings array instead of finding it by tag.
        sViewsWithIds.put(R.id.withdraw_background, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentConfirmationWithdrawCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into 8 slots: 0 is the root layout, 1 to 6 are the
        // bound text views and the button, and 7 is the background image from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentConfirmationWithdrawCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange. The casts must follow the superclass
        // constructor's parameter order, not the slot order.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (me.grantland.widget.AutofitTextView) bindings[4]
                , (me.grantland.widget.AutofitTextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (me.grantland.widget.AutofitTextView) bindings[2]
                , (android.widget.ImageView) bindings[7]
        );
        // Clears the tags that mapBindings used to locate the bound views, leaving those tags free
        // for other code; the root instead gets the binding itself through setRootTag.
        this.btnWithdraw.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCryptoAmount.setTag(null);
        this.tvFeeCrypto.setTag(null);
        this.tvTitleWithdrawCard.setTag(null);
        this.tvWalletAddress.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view is filled once before any LiveData fires.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough: 0x10 lies inside every mask checked in
            // executeBindings (0x19, 0x1a, 0x1c and 0x10 alone), so all groups are recomputed and
            // the static labels are set.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so pending work is judged only by this binding's own
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the only variable this layout takes. Any other id returns false so the caller
        // knows it was not applied, and a value of the wrong type fails the cast.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.WithdrawCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.WithdrawCardViewModel ViewModel) {
        // The field is written before the flag so the rebind reads the new model. Bit 0x8 lies
        // inside all three group masks, so every LiveData is fetched from the new model and its
        // observer is moved.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on the bindable viewModel property, id 4, that it changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings.
        // Returning true marks this binding dirty, so the base class schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCardSelected((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens>) object, fieldId);
            case 1:
                return onChangeViewModelExternalCryptoCard((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens>) object, fieldId);
            case 2:
                return onChangeViewModelMFeeWithdrawCryptoModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.FeeCryptoModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardSelected(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> ViewModelCardSelected, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, counts; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExternalCryptoCard(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> ViewModelExternalCryptoCard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFeeWithdrawCryptoModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.FeeCryptoModel> ViewModelMFeeWithdrawCryptoModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardSelectedValueTitleWithdrawCard = null;
        androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> viewModelExternalCryptoCard = null;
        java.lang.String viewModelMUserInputTypeCryptoAmount = null;
        com.lantarex.mvvm.repository.model.Tokens viewModelCardSelectedValue = null;
        java.lang.String viewModelExternalCryptoCardValueWalletAddress = null;
        com.lantarex.mvvm.repository.model.FeeCryptoModel viewModelMFeeWithdrawCryptoModelValue = null;
        java.lang.String viewModelCardSelectedValueTitleWithdrawCardAccountType = null;
        java.lang.String viewModelMFeeWithdrawCryptoModelValueFeeCurrency = null;
        com.lantarex.mvvm.repository.model.Tokens viewModelExternalCryptoCardValue = null;
        androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> viewModelCardSelected = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.FeeCryptoModel> viewModelMFeeWithdrawCryptoModel = null;
        java.lang.String viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString = null;
        java.math.BigDecimal viewModelMFeeWithdrawCryptoModelValueEstimateFee = null;
        java.lang.String viewModelCardSelectedValueTitleWithdrawCardAccountTypeConvertCurrencyViewModelMUserInputTypeCryptoAmountViewModelCardSelectedValueCurrency = null;
        com.lantarex.mvvm.viewmodel.WithdrawCardViewModel viewModel = mViewModel;

        // 0x1f covers all five bits; with none set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is selected card (0x1), view model (0x8) or full invalidate (0x10). For
            // example, setViewModel alone sets 0x8, and 0x8 & 0x19 is non-zero, so this group
            // runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardSelected
                        viewModelCardSelected = viewModel.getCardSelected();
                        // read viewModel.mUserInputTypeCryptoAmount
                        viewModelMUserInputTypeCryptoAmount = viewModel.getMUserInputTypeCryptoAmount();
                    }
                    // With a null view model this registers null, which drops the observer a
                    // previous model left on slot 0.
                    updateLiveDataRegistration(0, viewModelCardSelected);


                    if (viewModelCardSelected != null) {
                        // read viewModel.cardSelected.getValue()
                        viewModelCardSelectedValue = viewModelCardSelected.getValue();
                    }


                // Uses the same mask as the enclosing check, so this block always runs when
                // reached.
                if((dirtyFlags & 0x19L) != 0) {
                        // With no selected card, the account type and currency stay null and are
                        // passed on as null. Otherwise the currency is held in the long variable,
                        // which the exchangeCurrency call below overwrites with the converted text
                        // of mUserInputTypeCryptoAmount.
                        if(viewModelCardSelectedValue != null) {
                            // read viewModel.cardSelected.getValue().accountType
                            viewModelCardSelectedValueTitleWithdrawCardAccountType = viewModelCardSelectedValue.getAccountType();
                            // read viewModel.cardSelected.getValue().currency
                            viewModelCardSelectedValueTitleWithdrawCardAccountTypeConvertCurrencyViewModelMUserInputTypeCryptoAmountViewModelCardSelectedValueCurrency = viewModelCardSelectedValue.getCurrency();
                        }
                    // read String.format(txt_withdraw_to_crypto_wallet, viewModel.cardSelected.getValue().getAccountType())
                    viewModelCardSelectedValueTitleWithdrawCard = java.lang.String.format(tvTitleWithdrawCard.getResources().getString(com.lantarex.tt.R.string.txt_withdraw_to_crypto_wallet), viewModelCardSelectedValueTitleWithdrawCardAccountType);
                    // read Utils.exchangeCurrency(viewModel.mUserInputTypeCryptoAmount, viewModel.cardSelected.getValue().getCurrency())
                    viewModelCardSelectedValueTitleWithdrawCardAccountTypeConvertCurrencyViewModelMUserInputTypeCryptoAmountViewModelCardSelectedValueCurrency = com.lantarex.utility.Utils.exchangeCurrency(viewModelMUserInputTypeCryptoAmount, viewModelCardSelectedValueTitleWithdrawCardAccountTypeConvertCurrencyViewModelMUserInputTypeCryptoAmountViewModelCardSelectedValueCurrency);
                }
            }
            // 0x1a is external card (0x2), view model (0x8) or full invalidate (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.externalCryptoCard
                        viewModelExternalCryptoCard = viewModel.getExternalCryptoCard();
                    }
                    updateLiveDataRegistration(1, viewModelExternalCryptoCard);


                    if (viewModelExternalCryptoCard != null) {
                        // read viewModel.externalCryptoCard.getValue()
                        viewModelExternalCryptoCardValue = viewModelExternalCryptoCard.getValue();
                    }


                if((dirtyFlags & 0x1aL) != 0) {
                        // A null external card value leaves the wallet address null, and
                        // tvWalletAddress receives that null.
                        if(viewModelExternalCryptoCardValue != null) {
                            // read viewModel.externalCryptoCard.getValue().walletAddress
                            viewModelExternalCryptoCardValueWalletAddress = viewModelExternalCryptoCardValue.getWalletAddress();
                        }
                }
            }
            // 0x1c is fee model (0x4), view model or full invalidate. The fee text is built in
            // three steps in one variable: the estimate as a string, then that string converted by
            // exchangeCurrency against the fee currency, then the result placed into the fee
            // string resource.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mFeeWithdrawCryptoModel
                        viewModelMFeeWithdrawCryptoModel = viewModel.getMFeeWithdrawCryptoModel();
                    }
                    updateLiveDataRegistration(2, viewModelMFeeWithdrawCryptoModel);


                    if (viewModelMFeeWithdrawCryptoModel != null) {
                        // read viewModel.mFeeWithdrawCryptoModel.getValue()
                        viewModelMFeeWithdrawCryptoModelValue = viewModelMFeeWithdrawCryptoModel.getValue();
                    }


                if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelMFeeWithdrawCryptoModelValue != null) {
                            // read viewModel.mFeeWithdrawCryptoModel.getValue().feeCurrency
                            viewModelMFeeWithdrawCryptoModelValueFeeCurrency = viewModelMFeeWithdrawCryptoModelValue.getFeeCurrency();
                            // read viewModel.mFeeWithdrawCryptoModel.getValue().estimateFee
                            viewModelMFeeWithdrawCryptoModelValueEstimateFee = viewModelMFeeWithdrawCryptoModelValue.getEstimateFee();
                        }


                    // BigDecimal.toString switches to exponent form for very small values, so an
                    // estimate of 0.0000001 reaches exchangeCurrency as 1E-7 while 0.0005 stays
                    // 0.0005. With no estimate, the text stays null.
                    if (viewModelMFeeWithdrawCryptoModelValueEstimateFee != null) {
                        // read viewModel.mFeeWithdrawCryptoModel.getValue().estimateFee.toString()
                        viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString = viewModelMFeeWithdrawCryptoModelValueEstimateFee.toString();
                    }

                    // read Utils.exchangeCurrency(viewModel.mFeeWithdrawCryptoModel.getValue().getEstimateFee() != null ? viewModel.mFeeWithdrawCryptoModel.getValue().getEstimateFee().toString() : null, viewModel.mFeeWithdrawCryptoModel.getValue().getFeeCurrency())
                    viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString = com.lantarex.utility.Utils.exchangeCurrency(viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString, viewModelMFeeWithdrawCryptoModelValueFeeCurrency);
                }
                // read String.format(tvFeeCrypto.getResources().getString(R.string.fee), Utils.exchangeCurrency(viewModel.mFeeWithdrawCryptoModel.getValue().getEstimateFee() != null ? viewModel.mFeeWithdrawCryptoModel.getValue().getEstimateFee().toString() : null, viewModel.mFeeWithdrawCryptoModel.getValue().getFeeCurrency()))
                viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString = java.lang.String.format(tvFeeCrypto.getResources().getString(com.lantarex.tt.R.string.fee), viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString);
            }
        }
        // Only a full invalidate sets 0x10, so these two fixed labels are not rewritten when just
        // the view model or its data changes.
        if ((dirtyFlags & 0x10L) != 0) {
            BaseAdapter.setTextButton(this.btnWithdraw,btnWithdraw.getResources().getString(com.lantarex.tt.R.string.txt_withdraw),"fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvAmount,tvAmount.getResources().getString(com.lantarex.tt.R.string.amount),"fonts/Poppins-Medium.ttf");
        }
        // The title and the crypto amount both come from the selected card group, so they are
        // written together whenever its mask is hit.
        if ((dirtyFlags & 0x19L) != 0) {
            BaseAdapter.setText(this.tvCryptoAmount,viewModelCardSelectedValueTitleWithdrawCardAccountTypeConvertCurrencyViewModelMUserInputTypeCryptoAmountViewModelCardSelectedValueCurrency,"fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvTitleWithdrawCard,viewModelCardSelectedValueTitleWithdrawCard,"fonts/Poppins-Bold.ttf");
        }
        // Written whenever the fee group's bits are set, even if the computed text is unchanged.
        if ((dirtyFlags & 0x1cL) != 0) {
            BaseAdapter.setText(this.tvFeeCrypto,viewModelMFeeWithdrawCryptoModelValueFeeCurrencyConvertCurrencyRendAmountToString,"fonts/Poppins-Medium.ttf");
        }
        // Uses the bold font, like the title, while the amount and fee lines use the medium font.
        if ((dirtyFlags & 0x1aL) != 0) {
            BaseAdapter.setText(this.tvWalletAddress,viewModelExternalCryptoCardValueWalletAddress,"fonts/Poppins-Bold.ttf");
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cardSelected
        flag 1 (0x2L): viewModel.externalCryptoCard
        flag 2 (0x4L): viewModel.mFeeWithdrawCryptoModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
