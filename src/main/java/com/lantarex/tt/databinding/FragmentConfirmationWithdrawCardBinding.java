/*
 * Declares seven typed view fields and a bindable WithdrawCardViewModel slot for the
 * fragment_confirmation_withdraw_card layout. A subclass passes the views into the protected
 * constructor and implements setViewModel. Callers obtain an instance from the inflate overloads,
 * which resolve to ViewDataBinding.inflateInternal on
 * R.layout.fragment_confirmation_withdraw_card, or from bind on an existing view.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentConfirmationWithdrawCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final AutofitTextView tvCryptoAmount;

  @NonNull
  public final AutofitTextView tvFeeCrypto;

  @NonNull
  public final TextView tvTitleWithdrawCard;

  @NonNull
  public final AutofitTextView tvWalletAddress;

  @NonNull
  public final ImageView withdrawBackground;

  /**
   * Starts as null; getViewModel returns it exactly as stored.
   */
  @Bindable
  protected WithdrawCardViewModel mViewModel;

  protected FragmentConfirmationWithdrawCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnWithdraw, TextView tvAmount,
      AutofitTextView tvCryptoAmount, AutofitTextView tvFeeCrypto, TextView tvTitleWithdrawCard,
      AutofitTextView tvWalletAddress, ImageView withdrawBackground) {
    // The superclass is built first, so these final fields are unset while its constructor runs.
    // The seven parameters are then copied by position, so AutofitTextView arguments given in the
    // wrong order would compile yet bind the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.tvAmount = tvAmount;
    this.tvCryptoAmount = tvCryptoAmount;
    this.tvFeeCrypto = tvFeeCrypto;
    this.tvTitleWithdrawCard = tvTitleWithdrawCard;
    this.tvWalletAddress = tvWalletAddress;
    this.withdrawBackground = withdrawBackground;
  }

  public WithdrawCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses must store the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(WithdrawCardViewModel mViewModel);

  @NonNull
  public static FragmentConfirmationWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
    // delegate to the deprecated forms.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmationWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmationWithdrawCardBinding>inflateInternal(inflater, R.layout.fragment_confirmation_withdraw_card, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentConfirmationWithdrawCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmationWithdrawCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root itself.
    return ViewDataBinding.<FragmentConfirmationWithdrawCardBinding>inflateInternal(inflater, R.layout.fragment_confirmation_withdraw_card, null, false, component);
  }

  public static FragmentConfirmationWithdrawCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmationWithdrawCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so it only applies to a view inflated from
    // fragment_confirmation_withdraw_card.
    return (FragmentConfirmationWithdrawCardBinding)bind(component, view, R.layout.fragment_confirmation_withdraw_card);
  }
}
