/*
 * Concrete binding that copies data from a BuyGKViewModel into the review screen's text views. It
 * observes two LiveData values: the wallet gift card on local field 0 and the selected friend on
 * local field 1. A change in either, a new view model or a full invalidation sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes those bits under the lock, reads
 * only the chains whose bits are set, renews the LiveData registrations and writes the card,
 * merchant and friend names. On the first pass it also sets fonts. The constructor must end with
 * invalidateAll so that first pass runs every branch.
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

public class FragmentGiftcardSendFriendReviewBindingImpl extends FragmentGiftcardSendFriendReviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included sub-layouts, so mapBindings resolves only this layout's own views.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps a view id to its slot in the bindings array; the avatar is the only view looked up by
    // id here.
    sViewsWithIds.put(R.id.img_friend_avatar, 7);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public FragmentGiftcardSendFriendReviewBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: index 0 is the scroll view root and 1 to 7 are the named views, matching the
    // casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentGiftcardSendFriendReviewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 2 is the number of observed LiveData fields, ids 0 and 1 in onFieldChange; slots are
    // reordered to the superclass parameter order, e.g. the send button sits in slot 6 but is the
    // first view argument.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[6]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // Each bound view's tag is reset to null once captured; the avatar, found by id, is left as
    // is.
    this.btnSendGiftCard.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvFriendName.setTag(null);
    this.tvGiftCard.setTag(null);
    this.tvLabelTotal.setTag(null);
    this.tvStoreName.setTag(null);
    this.tvTotal.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x8, which passes both the 0xd and 0xe masks, so
    // the first executeBindings reads both LiveData chains and also applies the fonts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: pending bits collapse to 0x8 alone, which still reaches every
        // branch because 0x8 is inside 0xd and 0xe and is the font check itself.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's own flags are checked, since there are no included layouts.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 4 is accepted; any other id returns false so the caller knows the value was
    // ignored, and a value of the wrong type throws from the cast.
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
      // Flag 0x4 passes both 0xd and 0xe, so a new model refreshes both LiveData chains but leaves
      // the fonts alone.
      mDirtyFlags |= 0x4L;
    }
    // Uses the same id 4 that setVariable accepts.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateLiveDataRegistration in executeBindings; unknown
    // ids return false and cause no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMItemGiftkardWallet((androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet>) object, fieldId);
      case 1 :
        return onChangeViewModelMFriendSelected((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.KardFriendModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMItemGiftkardWallet(androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet> ViewModelMItemGiftkardWallet, int fieldId) {
    // Only fieldId 0 marks the wallet bit; any other value returns false and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMFriendSelected(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.KardFriendModel> ViewModelMFriendSelected, int fieldId) {
    // Same rule as the wallet handler, marking the friend bit 0x2 instead.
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
    // Snapshot and clear happen under the same lock the setters use, so a change that arrives
    // while views are being written sets a fresh bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every result starts as null and stays null when any link in its chain is null; the views
    // then receive null.
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName = null;
    androidx.lifecycle.MutableLiveData<com.lantarex.item.ItemGiftkardWallet> viewModelMItemGiftkardWallet = null;
    com.lantarex.item.ItemGiftkardWallet viewModelMItemGiftkardWalletGetValue = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelMFriendSelectedName = null;
    com.lantarex.mvvm.repository.model.KardFriendModel viewModelMFriendSelectedGetValue = null;
    androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.KardFriendModel> viewModelMFriendSelected = null;
    com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;

    // 0xf covers every flag and the inner masks choose the chains. Example: a friend change sets
    // 0x2, which fails 0xd (1101) but passes 0xe (1110), so only the friend chain runs.
    if ((dirtyFlags & 0xfL) != 0) {


      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.mItemGiftkardWallet
          viewModelMItemGiftkardWallet = viewModel.getMItemGiftkardWallet();
        }
        // Registration runs even when the model is null, so slot 0 follows whatever the current
        // model returns; later changes to that LiveData reach onFieldChange case 0.
        updateLiveDataRegistration(0, viewModelMItemGiftkardWallet);


        if (viewModelMItemGiftkardWallet != null) {
          // read viewModel.mItemGiftkardWallet.getValue()
          viewModelMItemGiftkardWalletGetValue = viewModelMItemGiftkardWallet.getValue();
        }


        // Card and merchant names come from the same value, so they always update together.
        if (viewModelMItemGiftkardWalletGetValue != null) {
          // read viewModel.mItemGiftkardWallet.getValue().getGiftCardName()
          androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName = viewModelMItemGiftkardWalletGetValue.getGiftCardName();
          // read viewModel.mItemGiftkardWallet.getValue().getMerchantName()
          androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName = viewModelMItemGiftkardWalletGetValue.getMerchantName();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
          // read viewModel.mFriendSelected
          viewModelMFriendSelected = viewModel.getMFriendSelected();
        }
        // Slot 1 is re-registered the same way for the selected-friend LiveData.
        updateLiveDataRegistration(1, viewModelMFriendSelected);


        if (viewModelMFriendSelected != null) {
          // read viewModel.mFriendSelected.getValue()
          viewModelMFriendSelectedGetValue = viewModelMFriendSelected.getValue();
        }


        if (viewModelMFriendSelectedGetValue != null) {
          // read viewModel.mFriendSelected.getValue().getName()
          androidxDatabindingViewDataBindingSafeUnboxViewModelMFriendSelectedName = viewModelMFriendSelectedGetValue.getName();
        }
      }
    }
    // Only a full invalidation sets 0x8, so fonts are applied on the first pass and after
    // invalidateAll, but not on each data change.
    if ((dirtyFlags & 0x8L) != 0) {

      // BaseAdapter.setText is called here with a view and a font file path only; tvTotal gets no
      // value from this binding.
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.btnSendGiftCard, "fonts/Poppins-Medium.ttf");
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvGiftCard, "fonts/Poppins-Medium.ttf");
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelTotal, "fonts/Poppins-Medium.ttf");
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvStoreName, "fonts/Poppins-Bold.ttf");
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTotal, "fonts/Poppins-Medium.ttf");
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The friend name is sent with a bold font path each time the friend or the model changes.
      com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFriendName, androidxDatabindingViewDataBindingSafeUnboxViewModelMFriendSelectedName, "fonts/Poppins-Bold.ttf");
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // The library adapter receives both names as they are, including null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftCard, androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletGiftCardName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreName, androidxDatabindingViewDataBindingSafeUnboxViewModelMItemGiftkardWalletMerchantName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mItemGiftkardWallet
      flag 1 (0x2L): viewModel.mFriendSelected
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
