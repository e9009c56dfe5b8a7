/*
 * Holds the views of the card-withdrawal amount layout and the WithdrawCardViewModel they display.
 * Its references cover the amount field, the crypto and exchange-rate rows, and four plain View
 * slots. A subclass passes each view in through the protected constructor and implements
 * setViewModel, which writes mViewModel, and getViewModel returns that field. The static inflate
 * and bind methods load or attach to fragment_enter_amount_withdraw_card through ViewDataBinding
 * and return the subclass instance typed as this class.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText;
import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitLayout;
import me.grantland.widget.AutofitTextView;

public abstract class FragmentEnterAmountWithdrawCardBinding extends ViewDataBinding {
  @NonNull
  public final FormatMoneyDecimalAndCryptoEditText edtEnterAmount;

  @NonNull
  public final LinearLayout llCryptoAmount;

  @NonNull
  public final LinearLayout llExchangeRate;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final RelativeLayout rlCryptoInfo;

  @NonNull
  public final AutofitTextView tvCryptoAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final AutofitTextView tvExchangeRateValue;

  @NonNull
  public final TextView tvWithdrawCard;

  @NonNull
  public final AutofitLayout viewEnterAmount;

  /**
   * Typed only as View, so callers that need a more specific type must cast it.
   */
  @NonNull
  public final View viewFee;

  @NonNull
  public final View viewFeeCrypto;

  @NonNull
  public final View viewSourceCard;

  @NonNull
  public final View viewTargetCard;

  /**
   * Null until the subclass's setViewModel assigns it, so getViewModel can return null.
   */
  @Bindable
  protected WithdrawCardViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base so that it reserves that many
   * observable-source slots for the subclass.
   */
  protected FragmentEnterAmountWithdrawCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FormatMoneyDecimalAndCryptoEditText edtEnterAmount,
      LinearLayout llCryptoAmount, LinearLayout llExchangeRate, LinearLayout llTemp,
      RelativeLayout rlCryptoInfo, AutofitTextView tvCryptoAmount, TextView tvDescription,
      AutofitTextView tvExchangeRateValue, TextView tvWithdrawCard, AutofitLayout viewEnterAmount,
      View viewFee, View viewFeeCrypto, View viewSourceCard, View viewTargetCard) {
    // The base constructor runs first and takes ownership of the root view before the view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEnterAmount = edtEnterAmount;
    this.llCryptoAmount = llCryptoAmount;
    this.llExchangeRate = llExchangeRate;
    this.llTemp = llTemp;
    this.rlCryptoInfo = rlCryptoInfo;
    this.tvCryptoAmount = tvCryptoAmount;
    this.tvDescription = tvDescription;
    this.tvExchangeRateValue = tvExchangeRateValue;
    this.tvWithdrawCard = tvWithdrawCard;
    this.viewEnterAmount = viewEnterAmount;
    this.viewFee = viewFee;
    this.viewFeeCrypto = viewFeeCrypto;
    this.viewSourceCard = viewSourceCard;
    this.viewTargetCard = viewTargetCard;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind so that the layout's
   * expressions pick it up.
   */
  public abstract void setViewModel(@Nullable WithdrawCardViewModel viewModel);

  @Nullable
  public WithdrawCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component so that callers do not need to supply one.
   */
  @NonNull
  public static FragmentEnterAmountWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterAmountWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; otherwise root only provides
    // layout params.
    return ViewDataBinding.<FragmentEnterAmountWithdrawCardBinding>inflateInternal(inflater, R.layout.fragment_enter_amount_withdraw_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterAmountWithdrawCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and must be added to a hierarchy by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterAmountWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterAmountWithdrawCardBinding>inflateInternal(inflater, R.layout.fragment_enter_amount_withdraw_card, null, false, component);
  }

  /**
   * For a view tree that was already inflated from this layout, reusing it instead of inflating
   * again.
   */
  public static FragmentEnterAmountWithdrawCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterAmountWithdrawCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_enter_amount_withdraw_card.
    return (FragmentEnterAmountWithdrawCardBinding)bind(component, view, R.layout.fragment_enter_amount_withdraw_card);
  }
}
