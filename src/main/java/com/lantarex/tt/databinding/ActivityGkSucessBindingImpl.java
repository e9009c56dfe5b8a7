/*
 * Binds the payment success screen to PaymentGKViewModel by observing the model's PaymentGKModel
 * LiveData and filling in the gift-card name, store name, transaction id and receiver message,
 * including which messages are visible. Setting the view model, or a change in the observed
 * LiveData, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the lock. When any of the low three bits is set, it rereads the model and pushes text
 * and visibility to the views. The LiveData is re-registered in field slot 0 on each such pass, so
 * a new instance takes over the observation.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class ActivityGkSucessBindingImpl extends ActivityGkSucessBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    private final androidx.core.widget.NestedScrollView mboundView0;

    static {
        sIncludes = null;
        // Slots 6 to 11 are found by view id. Slots 0 to 5 (the scroll root and the five text
        // views given text or visibility below) are found by tag, which is why those six get
        // setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_payment_success, 6);
        sViewsWithIds.put(R.id.imv_success_close, 7);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_success_title, 8);
        sViewsWithIds.put(R.id.tv_amount_purchase, 9);
        sViewsWithIds.put(R.id.imv_gk, 10);
        sViewsWithIds.put(R.id.tv_label_thank_you, 11);
    }

    public ActivityGkSucessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover every view the binding keeps, including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGkSucessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for the PaymentGKModel
        // LiveData. Each cast index must match the id map; for example, bindings[9] is
        // tvAmountPurchase from R.id.tv_amount_purchase.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContentAddedToWallet.setTag(null);
        this.tvContentSendGkFriend.setTag(null);
        this.tvGkTransaction.setTag(null);
        this.tvNamed.setTag(null);
        this.tvStoreNamed.setTag(null);
        setRootTag(root);
        // The field initializer set every bit, but invalidateAll narrows it to 0x4, which still
        // falls inside the 0x7 mask, so the first pass binds all views.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 4 is accepted and routed to setViewModel. Any other id returns false,
        // so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.PaymentGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.lantarex.mvvm.viewmodel.PaymentGKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as changed. notifyPropertyChanged(4) then tells
            // observers of the @Bindable property, and requestRebind schedules the pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered in executeBindings for the PaymentGKModel
        // LiveData; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPaymentGKModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PaymentGKModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMPaymentGKModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PaymentGKModel> ViewModelMPaymentGKModel, int fieldId) {
        // Field id 0 means the LiveData's value as a whole changed. Setting 0x1 and returning true
        // lets the base binding schedule a rebind, while any other field id is ignored.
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
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMPaymentGKModelReceiverName = null;
        boolean viewModelMPaymentGKModelReceiverNameName = false;
        java.lang.String viewModelMPaymentGKModelIdTransaction = null;
        java.lang.String viewModelMPaymentGKModelGiftCardName = null;
        com.lantarex.mvvm.viewmodel.PaymentGKViewModel viewModel = mViewModel;
        com.lantarex.mvvm.repository.model.PaymentGKModel viewModelMPaymentGKModelValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PaymentGKModel> viewModelMPaymentGKModel = null;
        java.lang.String viewModelMPaymentGKModelStoreName = null;
        java.lang.String tvContentSendGkFriendJavaLangStringTvContentSendGkFriendResourcesGetStringRRStringUserNameViewModelMPaymentGKModelReceiverName = null;
        int tvContentAddedToWalletVisibilityInt8StringViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = 0;
        int tvGkTransactionVisibilityViewModelMPaymentGKModelIdTransactionBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String tvGkTransactionJavaLangStringTvGkTransactionResourcesGetStringRStringTransactionIdViewModelMPaymentGKModelIdTransaction = null;
        int tvContentSendGkFriendVisibilityViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = 0;

        // 0x7 covers the LiveData value (0x1), the view model (0x2) and invalidate all (0x4). If
        // none of these is set, the pass writes nothing.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model the LiveData stays null, so the registration below drops any
                // earlier observation and all strings stay null.
                if (viewModel != null) {
                    // read viewModel.mPaymentGKModel
                    viewModelMPaymentGKModel = viewModel.getMPaymentGKModel();
                }
                updateLiveDataRegistration(0, viewModelMPaymentGKModel);


                if (viewModelMPaymentGKModel != null) {
                    // read viewModel.mPaymentGKModel.getValue()
                    viewModelMPaymentGKModelValue = viewModelMPaymentGKModel.getValue();
                }


                // A null value leaves all four strings null, so the name fields get null text and
                // both emptiness checks below are true.
                if (viewModelMPaymentGKModelValue != null) {
                    // read viewModel.mPaymentGKModel.getValue().receiverName
                    viewModelMPaymentGKModelReceiverName = viewModelMPaymentGKModelValue.getReceiverName();
                    // read viewModel.mPaymentGKModel.getValue().idTransaction
                    viewModelMPaymentGKModelIdTransaction = viewModelMPaymentGKModelValue.getIdTransaction();
                    // read viewModel.mPaymentGKModel.getValue().giftCardName
                    viewModelMPaymentGKModelGiftCardName = viewModelMPaymentGKModelValue.getGiftCardName();
                    // read viewModel.mPaymentGKModel.getValue().storeName
                    viewModelMPaymentGKModelStoreName = viewModelMPaymentGKModelValue.getStoreName();
                }


                // read TextUtils.isEmpty(viewModel.mPaymentGKModel.getValue().receiverName)
                viewModelMPaymentGKModelReceiverNameName = android.text.TextUtils.isEmpty(viewModelMPaymentGKModelReceiverName);
                // An empty or null receiver name sets 0x10 and 0x40 in the local copy, and a
                // non-empty one sets 0x8 and 0x20. These bits record the branch for this pass only
                // and never reach mDirtyFlags.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelMPaymentGKModelReceiverNameName) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                // read R.string.content_send_gk_to_friend.(java.lang.String) viewModel.mPaymentGKModel.getValue().receiverName
                tvContentSendGkFriendJavaLangStringTvContentSendGkFriendResourcesGetStringRRStringUserNameViewModelMPaymentGKModelReceiverName = tvContentSendGkFriend.getResources().getString(com.lantarex.tt.R.string.content_send_gk_to_friend, viewModelMPaymentGKModelReceiverName);
                // read R.string.title_transaction_id.(java.lang.String) viewModel.mPaymentGKModel.getValue().idTransaction
                tvGkTransactionJavaLangStringTvGkTransactionResourcesGetStringRStringTransactionIdViewModelMPaymentGKModelIdTransaction = tvGkTransaction.getResources().getString(com.lantarex.tt.R.string.title_transaction_id, viewModelMPaymentGKModelIdTransaction);

            if((dirtyFlags & 0x7L) != 0) {
                // Example: receiverName "" shows tvContentAddedToWallet and hides
                // tvContentSendGkFriend, while receiverName "abc" does the opposite, so exactly
                // one of the two messages is visible.
                if(viewModelMPaymentGKModelReceiverNameName) {
                        tvContentAddedToWalletVisibilityInt8StringViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        tvContentSendGkFriendVisibilityViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = android.view.View.GONE;
                }
                else {
                        tvContentAddedToWalletVisibilityInt8StringViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = android.view.View.GONE;
                        tvContentSendGkFriendVisibilityViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            }

                // The same boolean is reused, now holding whether idTransaction is null or empty.
                viewModelMPaymentGKModelReceiverNameName = android.text.TextUtils.isEmpty(viewModelMPaymentGKModelIdTransaction);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMPaymentGKModelReceiverNameName) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // A null or empty transaction id hides tvGkTransaction; any other value shows it with
            // the formatted transaction-id string.
            if(viewModelMPaymentGKModelReceiverNameName) {
                    tvGkTransactionVisibilityViewModelMPaymentGKModelIdTransactionBooleanTrueViewVISIBLEViewGONE = android.view.View.GONE;
            }
            else {
                    tvGkTransactionVisibilityViewModelMPaymentGKModelIdTransactionBooleanTrueViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
        }
        // Views are written only when a relevant bit was set, so a pass with no such bit leaves
        // them untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvContentAddedToWallet.setVisibility(tvContentAddedToWalletVisibilityInt8StringViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentSendGkFriend, tvContentSendGkFriendJavaLangStringTvContentSendGkFriendResourcesGetStringRRStringUserNameViewModelMPaymentGKModelReceiverName);
            this.tvContentSendGkFriend.setVisibility(tvContentSendGkFriendVisibilityViewModelMPaymentGKModelReceiverNameBooleanTrueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGkTransaction, tvGkTransactionJavaLangStringTvGkTransactionResourcesGetStringRStringTransactionIdViewModelMPaymentGKModelIdTransaction);
            this.tvGkTransaction.setVisibility(tvGkTransactionVisibilityViewModelMPaymentGKModelIdTransactionBooleanTrueViewVISIBLEViewGONE);
            // tvNamed shows the gift-card name and tvStoreNamed the store name straight from the
            // model, with no formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNamed, viewModelMPaymentGKModelGiftCardName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreNamed, viewModelMPaymentGKModelStoreName);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.mPaymentGKModel
        0x2L: viewModel
        0x4L: invalidate all
        0x8L, 0x10L, 0x20L, 0x40L: TextUtils.isEmpty(viewModel.mPaymentGKModel.receiverName)
        0x80L, 0x100L: TextUtils.isEmpty(viewModel.mPaymentGKModel.idTransaction)
    flag mapping end*/
}
