/*
 * Holds typed references to the views of the fragment_confirm_donate layout and offers static
 * factories that inflate that layout or bind an existing view from it. A concrete subclass passes
 * each view to the protected constructor, and the factories reach that subclass through
 * ViewDataBinding using the layout id. Unlike the checkout binding, it declares no view model
 * field or setter. Overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones that take it explicitly.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class FragmentConfirmDonateBinding extends ViewDataBinding {
  /**
   * Every view field is final, set once by the constructor, and annotated non-null.
   */
  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clConfirmDonateRoot;

  @NonNull
  public final ConstraintLayout clFundAmount;

  /**
   * The spelling must match the field name the subclass and callers use, since it is referenced by
   * that exact name.
   */
  @NonNull
  public final ConstraintLayout clPointAvailabel;

  @NonNull
  public final ConstraintLayout clPointRedemption;

  @NonNull
  public final ConstraintLayout clSelectGiftCard;

  @NonNull
  public final ConstraintLayout clTotalFundAmount;

  @NonNull
  public final ConstraintLayout clUsedPoint;

  @NonNull
  public final ImageView imvArrowRight;

  /**
   * Typed as plain View rather than a nested binding, so callers reach the header's children
   * through this View.
   */
  @NonNull
  public final View includeHeaderConfirmPurchase;

  @NonNull
  public final ImageView ivCardConfirmDonate;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCardNameConfirmDonate;

  @NonNull
  public final TextView tvCardNumberConfirmDonate;

  @NonNull
  public final TextView tvDonate;

  @NonNull
  public final TextView tvFundAmountLabel;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvPayCardAmount;

  @NonNull
  public final TextView tvPointAvailable;

  @NonNull
  public final TextView tvPointAvailableLabel;

  @NonNull
  public final TextView tvPointRedemption;

  @NonNull
  public final TextView tvTotalFundAmount;

  @NonNull
  public final TextView tvUsedPoint;

  @NonNull
  public final TextView tvUsedPointLabel;

  /**
   * Parameter order must match the order in which the subclass passes its mapped views; swapping
   * two TextView arguments would compile yet wire the wrong views.
   */
  protected FragmentConfirmDonateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCard, ConstraintLayout clConfirmDonateRoot, ConstraintLayout clFundAmount,
      ConstraintLayout clPointAvailabel, ConstraintLayout clPointRedemption,
      ConstraintLayout clSelectGiftCard, ConstraintLayout clTotalFundAmount,
      ConstraintLayout clUsedPoint, ImageView imvArrowRight, View includeHeaderConfirmPurchase,
      ImageView ivCardConfirmDonate, LinearLayout llContent, TextView tvCardNameConfirmDonate,
      TextView tvCardNumberConfirmDonate, TextView tvDonate, TextView tvFundAmountLabel,
      TextView tvGiftCard, TextView tvPayCardAmount, TextView tvPointAvailable,
      TextView tvPointAvailableLabel, TextView tvPointRedemption, TextView tvTotalFundAmount,
      TextView tvUsedPoint, TextView tvUsedPointLabel) {
    // Called first as Java requires; the local field count sets how many observable fields the
    // base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCard = clCard;
    this.clConfirmDonateRoot = clConfirmDonateRoot;
    this.clFundAmount = clFundAmount;
    this.clPointAvailabel = clPointAvailabel;
    this.clPointRedemption = clPointRedemption;
    this.clSelectGiftCard = clSelectGiftCard;
    this.clTotalFundAmount = clTotalFundAmount;
    this.clUsedPoint = clUsedPoint;
    this.imvArrowRight = imvArrowRight;
    this.includeHeaderConfirmPurchase = includeHeaderConfirmPurchase;
    this.ivCardConfirmDonate = ivCardConfirmDonate;
    this.llContent = llContent;
    this.tvCardNameConfirmDonate = tvCardNameConfirmDonate;
    this.tvCardNumberConfirmDonate = tvCardNumberConfirmDonate;
    this.tvDonate = tvDonate;
    this.tvFundAmountLabel = tvFundAmountLabel;
    this.tvGiftCard = tvGiftCard;
    this.tvPayCardAmount = tvPayCardAmount;
    this.tvPointAvailable = tvPointAvailable;
    this.tvPointAvailableLabel = tvPointAvailableLabel;
    this.tvPointRedemption = tvPointRedemption;
    this.tvTotalFundAmount = tvTotalFundAmount;
    this.tvUsedPoint = tvUsedPoint;
    this.tvUsedPointLabel = tvUsedPointLabel;
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static FragmentConfirmDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id here is what lets ViewDataBinding return this binding type.
    return ViewDataBinding.<FragmentConfirmDonateBinding>inflateInternal(inflater, R.layout.fragment_confirm_donate, null, false, component);
  }

  @NonNull
  public static FragmentConfirmDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmDonateBinding>inflateInternal(inflater, R.layout.fragment_confirm_donate, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from fragment_confirm_donate; the default component is filled in.
   */
  @NonNull
  public static FragmentConfirmDonateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmDonateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a FragmentConfirmDonateBinding.
    return (FragmentConfirmDonateBinding)bind(component, view, R.layout.fragment_confirm_donate);
  }
}
