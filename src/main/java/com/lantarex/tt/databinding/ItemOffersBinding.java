/*
 * Declares the typed handles for the merchant offer item layout: two images, a container and four
 * text views. It also holds a merchant model slot and static methods that inflate item_offers or
 * bind an existing view to it. Each public overload without a component forwards to the deprecated
 * one with the default component, which then calls ViewDataBinding. The subclass supplies the
 * views and the setModel behavior.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.MerchantModel;
import com.lantarex.tt.R;

public abstract class ItemOffersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvLine;

  @NonNull
  public final ImageView imvLogo;

  @NonNull
  public final LinearLayout lnMerchantInfo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvTotalOffer;

  /**
   * Filled by the subclass's setModel; getModel returns it without checks, so it is null before
   * the first set.
   */
  @Bindable
  protected MerchantModel mModel;

  /**
   * The subclass passes in the views already cast from its slot array; each is final, so the
   * handles stay fixed for the binding's life.
   */
  protected ItemOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvLine, ImageView imvLogo, LinearLayout lnMerchantInfo, TextView tvAddress,
      TextView tvDistance, TextView tvMerchantName, TextView tvTotalOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvLine = imvLine;
    this.imvLogo = imvLogo;
    this.lnMerchantInfo = lnMerchantInfo;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvMerchantName = tvMerchantName;
    this.tvTotalOffer = tvTotalOffer;
  }

  public abstract void setModel(@Nullable MerchantModel Model);

  @Nullable
  public MerchantModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemOffersBinding>inflateInternal(inflater, R.layout.item_offers, null, false, component);
  }

  @NonNull
  public static ItemOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, yet the returned binding still
    // refers to the item's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOffersBinding>inflateInternal(inflater, R.layout.item_offers, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fits only views inflated from item_offers.
    return (ItemOffersBinding)bind(component, view, R.layout.item_offers);
  }
}
