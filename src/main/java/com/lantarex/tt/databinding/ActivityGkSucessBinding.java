/*
 * Exposes the views of the gift-card payment success screen and the PaymentGKViewModel bound to
 * it, with static inflate and bind entry points for R.layout.activity_gk_sucess. The inflate
 * overloads build a new view tree through ViewDataBinding.inflateInternal, and bind attaches to an
 * existing one. Either way, the concrete subclass supplies the eleven view references to the
 * protected constructor and implements setViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PaymentGKViewModel;
import com.lantarex.tt.R;

public abstract class ActivityGkSucessBinding extends ViewDataBinding {
  public final ImageView imvGk;

  public final ImageView imvSuccessClose;

  public final ConstraintLayout rootPaymentSuccess;

  public final TextView tvAmountPurchase;

  public final TextView tvContentAddedToWallet;

  public final TextView tvContentSendGkFriend;

  public final TextView tvGkTransaction;

  public final TextView tvLabelThankYou;

  public final TextView tvNamed;

  public final TextView tvStoreNamed;

  public final TextView tvSuccessTitle;

  /**
   * Set through the subclass's setViewModel, which also notifies listeners of the change.
   * getViewModel returns null until then.
   */
  @Bindable
  protected PaymentGKViewModel mViewModel;

  /**
   * Arguments arrive in alphabetical field order, not layout order, so the subclass must pass each
   * view in the matching position. Two TextViews swapped here would still compile and would bind
   * to the wrong fields.
   */
  protected ActivityGkSucessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvGk, ImageView imvSuccessClose, ConstraintLayout rootPaymentSuccess,
      TextView tvAmountPurchase, TextView tvContentAddedToWallet, TextView tvContentSendGkFriend,
      TextView tvGkTransaction, TextView tvLabelThankYou, TextView tvNamed, TextView tvStoreNamed,
      TextView tvSuccessTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvGk = imvGk;
    this.imvSuccessClose = imvSuccessClose;
    this.rootPaymentSuccess = rootPaymentSuccess;
    this.tvAmountPurchase = tvAmountPurchase;
    this.tvContentAddedToWallet = tvContentAddedToWallet;
    this.tvContentSendGkFriend = tvContentSendGkFriend;
    this.tvGkTransaction = tvGkTransaction;
    this.tvLabelThankYou = tvLabelThankYou;
    this.tvNamed = tvNamed;
    this.tvStoreNamed = tvStoreNamed;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  public abstract void setViewModel(PaymentGKViewModel viewModel);

  public PaymentGKViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component, so the caller
   * places the root view.
   */
  public static ActivityGkSucessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkSucessBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityGkSucessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gk_sucess, null,
        false, bindingComponent);
  }

  /**
   * When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  public static ActivityGkSucessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkSucessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ActivityGkSucessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gk_sucess, root,
        attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view tree of this layout instead of creating one.
   */
  public static ActivityGkSucessBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkSucessBinding bind(View view, Object bindingComponent) {
    return (ActivityGkSucessBinding)bind(bindingComponent, view, R.layout.activity_gk_sucess);
  }
}
