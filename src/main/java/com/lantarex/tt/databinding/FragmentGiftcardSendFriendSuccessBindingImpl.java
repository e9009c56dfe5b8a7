/*
 * Concrete binding that fills the success screen from a BuyGKViewModel. It observes two LiveData
 * values, the wallet gift card on local field 0 and the gift card transaction detail on local
 * field 1. A change to either, a new model or invalidateAll sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings snapshots the bits, follows only the dirty chains and writes the card
 * name, merchant name and a message built from the receiver name. The constructor ends with
 * invalidateAll so the first pass covers both chains.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.viewmodel.BuyGKViewModel;

public class FragmentGiftcardSendFriendSuccessBindingImpl extends FragmentGiftcardSendFriendSuccessBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included sub-layouts, so mapBindings only resolves views in this layout.
    sIncludes = null;
    // Five views are looked up by id into slots 4 to 8; the three bound text views fill slots 1 to
    // 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_payment_success, 4);
    sViewsWithIds.put(R.id.imv_success_close, 5);
    // This id comes from com.lantarex.tt.R, while the others come from com.lantarex.greencom.R.
    sViewsWithIds.put(com.lantarex.tt.R.id.tv_success_title, 6);
    sViewsWithIds.put(R.id.tv_amount_purchase, 7);
    sViewsWithIds.put(R.id.img_giftcard, 8);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public FragmentGiftcardSendFriendSuccessBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: root at 0, bound text views at 1 to 3 and id-mapped views at 4 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentGiftcardSendFriendSuccessBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 2 is the count of observed LiveData fields, ids 0 and 1; slots are reordered to the
    // superclass parameter order, e.g. slot 8, the gift card image, is the first view argument.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    // Only the root and the three bound text views get their tags reset; the id-mapped views keep
    // theirs.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvGiftcardName.setTag(null);
    this.tvMessageSend.setTag(null);
    this.tvStoreNamed.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x8, which passes both the 0xd and 0xe masks, so
    // the first pass reads both LiveData chains.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops any pending bits; 0x8 alone still reaches every branch.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's own flags matter, as there are no included layouts.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 4 is accepted; other ids return false, and a value of the wrong type throws
    // from the cast.
    if (4 == variableId) {
      setViewModel((BuyGKViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BuyGKViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both 0xd and 0xe, so a new model re-reads both LiveData chains.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot used in updateLiveDataRegistration; unknown ids return false
    // and cause no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMItemGiftkardWallet((androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet>) object, fieldId);
      case 1 :
        return onChangeViewModelMGiftCardTransactionDetail((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMItemGiftkardWallet(androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet> ViewModelMItemGiftkardWallet, int fieldId) {
    // Only fieldId 0 sets the wallet bit; anything else returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMGiftCardTransactionDetail(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel> ViewModelMGiftCardTransactionDetail, int fieldId) {
    // Same rule for the transaction detail, setting bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the same lock the setters use, so a change arriving
    // during the pass sets a bit for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each result starts as null and stays null when a link in its chain is null.
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName = null;
    java.lang.String viewModelMGiftCardTransactionDetailGetValueCardNameReceiver = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName = null;
    androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet> viewModelMItemGiftkardWallet = null;
    com.lantarex.item.ItemGiftkardWallet viewModelMItemGiftkardWalletGetValue = null;
    androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCardDetailModel> viewModelMGiftCardTransactionDetail = null;
    java.lang.String tvMessageSendAndroidStringMsgYourGiftCardWasSendToSsViewModelMGiftCardTransactionDetailGetValueCardNameReceiver = null;
    com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
    com.lantarex.mvvm.repository.model.GiftCardDetailModel viewModelMGiftCardTransactionDetailGetValue = null;

    // Example: a transaction detail change sets 0x2, which fails 0xd (1101) and passes 0xe (1110),
    // so only the message is rebuilt.
    if ((dirtyFlags & 0xfL) != 0) {


      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.mItemGiftkardWallet
          viewModelMItemGiftkardWallet = viewModel.getMItemGiftkardWallet();
        }
        // Runs even with a null model, so slot 0 follows whatever LiveData the current model
        // returns.
        updateLiveDataRegistration(0, viewModelMItemGiftkardWallet);


        if (viewModelMItemGiftkardWallet != null) {
          // read viewModel.mItemGiftkardWallet.getValue()
          viewModelMItemGiftkardWalletGetValue = viewModelMItemGiftkardWallet.getValue();
        }


        if (viewModelMItemGiftkardWalletGetValue != null) {
          // read viewModel.mItemGiftkardWallet.getValue().getGiftCardName()
          androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName = viewModelMItemGiftkardWalletGetValue.getGiftCardName();
          // read viewModel.mItemGiftkardWallet.getValue().getMerchantName()
          androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName = viewModelMItemGiftkardWalletGetValue.getMerchantName();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
          // read viewModel.mGiftCardTransactionDetail
          viewModelMGiftCardTransactionDetail = viewModel.getMGiftCardTransactionDetail();
        }
        // Slot 1 is re-registered the same way for the transaction detail LiveData.
        updateLiveDataRegistration(1, viewModelMGiftCardTransactionDetail);


        if (viewModelMGiftCardTransactionDetail != null) {
          // read viewModel.mGiftCardTransactionDetail.getValue()
          viewModelMGiftCardTransactionDetailGetValue = viewModelMGiftCardTransactionDetail.getValue();
        }


        if (viewModelMGiftCardTransactionDetailGetValue != null) {
          // read viewModel.mGiftCardTransactionDetail.getValue().getCardNameReceiver()
          viewModelMGiftCardTransactionDetailGetValueCardNameReceiver = viewModelMGiftCardTransactionDetailGetValue.getCardNameReceiver();
        }


        // Formats msg_your_gift_card_was_send_to_ss from the tt resources with the receiver name
        // as its only argument; when the name is null the message is still built, with null passed
        // as the argument.
        tvMessageSendAndroidStringMsgYourGiftCardWasSendToSsViewModelMGiftCardTransactionDetailGetValueCardNameReceiver = tvMessageSend.getResources().getString(com.lantarex.tt.R.string.msg_your_gift_card_was_send_to_ss, viewModelMGiftCardTransactionDetailGetValueCardNameReceiver);
      }
    }
    // This file has no font block; 0x8 only serves to make the first pass run both masked
    // branches.
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftcardName, androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreNamed, androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The formatted message is written whenever the detail or the model changes.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageSend, tvMessageSendAndroidStringMsgYourGiftCardWasSendToSsViewModelMGiftCardTransactionDetailGetValueCardNameReceiver);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mItemGiftkardWallet
      flag 1 (0x2L): viewModel.mGiftCardTransactionDetail
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
