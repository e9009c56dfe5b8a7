/*
 * Gives typed access to the image, text, card and layout views of
 * R.layout.activity_incomm_gk_detail, together with the BuyGKViewModel bound to it. Static inflate
 * overloads build the tree through ViewDataBinding.inflateInternal, and bind wraps a tree already
 * inflated. The concrete subclass passes the sixteen view references to the protected constructor
 * and implements setViewModel, and getViewModel reads back whatever it stored.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.customcontrol.ResizableImageView;
import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class ActivityIncommGkDetailBinding extends ViewDataBinding {
  public final CardView cvGkInfo;

  public final Guideline gkGuideline;

  /**
   * Held as a plain View, so only View methods are available without a cast; the same holds for
   * imGiftCard.
   */
  public final View gkLine;

  public final View imGiftCard;

  public final ImageView imgClose;

  public final ResizableImageView imgQrcode;

  public final ImageView ivCopyCardNum;

  public final ConstraintLayout rlWalletGiftcardDetail;

  public final TextView tvGiftCardNumber;

  public final TextView tvGkBalance;

  public final TextView tvGkMessage;

  public final TextView tvGkNumber;

  public final TextView tvGkPin;

  public final TextView tvGkPinValue;

  public final TextView txtCurrentBalance;

  /**
   * AutofitTextView, from the me.grantland.widget library, shrinks its text size to fit its
   * bounds.
   */
  public final AutofitTextView txtMerchantName;

  /**
   * Stays null until the subclass's setViewModel stores a model, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * Each argument is stored once in its final field, in alphabetical field order. The subclass
   * must pass views in exactly this order, since several share a type and a swap would still
   * compile.
   */
  protected ActivityIncommGkDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvGkInfo, Guideline gkGuideline, View gkLine, View imGiftCard,
      ImageView imgClose, ResizableImageView imgQrcode, ImageView ivCopyCardNum,
      ConstraintLayout rlWalletGiftcardDetail, TextView tvGiftCardNumber, TextView tvGkBalance,
      TextView tvGkMessage, TextView tvGkNumber, TextView tvGkPin, TextView tvGkPinValue,
      TextView txtCurrentBalance, AutofitTextView txtMerchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvGkInfo = cvGkInfo;
    this.gkGuideline = gkGuideline;
    this.gkLine = gkLine;
    this.imGiftCard = imGiftCard;
    this.imgClose = imgClose;
    this.imgQrcode = imgQrcode;
    this.ivCopyCardNum = ivCopyCardNum;
    this.rlWalletGiftcardDetail = rlWalletGiftcardDetail;
    this.tvGiftCardNumber = tvGiftCardNumber;
    this.tvGkBalance = tvGkBalance;
    this.tvGkMessage = tvGkMessage;
    this.tvGkNumber = tvGkNumber;
    this.tvGkPin = tvGkPin;
    this.tvGkPinValue = tvGkPinValue;
    this.txtCurrentBalance = txtCurrentBalance;
    this.txtMerchantName = txtMerchantName;
  }

  public abstract void setViewModel(BuyGKViewModel viewModel);

  public BuyGKViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and no parent, so the returned root is not attached
   * anywhere.
   */
  public static ActivityIncommGkDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncommGkDetailBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityIncommGkDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_incomm_gk_detail, null, false, bindingComponent);
  }

  public static ActivityIncommGkDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncommGkDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ActivityIncommGkDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_incomm_gk_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Attaches to an existing tree inflated from this layout rather than creating a new one.
   */
  public static ActivityIncommGkDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncommGkDetailBinding bind(View view,
      Object bindingComponent) {
    return (ActivityIncommGkDetailBinding)bind(bindingComponent, view, R.layout.activity_incomm_gk_detail);
  }
}
