/*
 * Gives typed access to the views of the pager_update_wallet_pin layout: four TextView slots each
 * paired with a dot ImageView, an EditText, the continue, forgot-PIN and note texts, and the
 * layouts that hold them. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.pager_update_wallet_pin.
 * The overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * class declares no binding variables; a concrete subclass finds the views and passes them through
 * the protected constructor, which only stores them.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class PagerUpdateWalletPinBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPinContinue;

  @NonNull
  public final EditText edtUpdatePin;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDot3;

  @NonNull
  public final ImageView ivDot4;

  @NonNull
  public final LinearLayout llConfirmPinCode;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final RelativeLayout rlVerifyPin;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvPin1;

  @NonNull
  public final TextView tvPin2;

  @NonNull
  public final TextView tvPin3;

  @NonNull
  public final TextView tvPin4;

  @NonNull
  public final TextView tvPinNote;

  @NonNull
  public final TextView tvUpdatePin;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Each view must arrive in exactly this parameter order, because the subclass passes its array
   * slots by position; _localFieldCount is how many observable fields the subclass watches.
   */
  protected PagerUpdateWalletPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPinContinue, EditText edtUpdatePin, ImageView ivDot1, ImageView ivDot2,
      ImageView ivDot3, ImageView ivDot4, LinearLayout llConfirmPinCode, NestedScrollView nsvRoot,
      RelativeLayout rlVerifyPin, RelativeLayout rootView, TextView tvForgotPin, TextView tvPin1,
      TextView tvPin2, TextView tvPin3, TextView tvPin4, TextView tvPinNote, TextView tvUpdatePin,
      LinearLayout viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPinContinue = btnPinContinue;
    this.edtUpdatePin = edtUpdatePin;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.llConfirmPinCode = llConfirmPinCode;
    this.nsvRoot = nsvRoot;
    this.rlVerifyPin = rlVerifyPin;
    this.rootView = rootView;
    this.tvForgotPin = tvForgotPin;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvPin4 = tvPin4;
    this.tvPinNote = tvPinNote;
    this.tvUpdatePin = tvUpdatePin;
    this.viewBottom = viewBottom;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree is left
   * unattached; getRoot() on the result returns the top view.
   */
  @NonNull
  public static PagerUpdateWalletPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; the three-argument variant
   * forwards here with the default one.
   */
  @Deprecated
  @NonNull
  public static PagerUpdateWalletPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PagerUpdateWalletPinBinding>inflateInternal(inflater, R.layout.pager_update_wallet_pin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static PagerUpdateWalletPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagerUpdateWalletPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PagerUpdateWalletPinBinding>inflateInternal(inflater, R.layout.pager_update_wallet_pin, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout instead of inflating a new one.
   */
  public static PagerUpdateWalletPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerUpdateWalletPinBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding.bind pick the binding class for that layout; the
    // cast assumes it is this type.
    return (PagerUpdateWalletPinBinding)bind(component, view, R.layout.pager_update_wallet_pin);
  }
}
