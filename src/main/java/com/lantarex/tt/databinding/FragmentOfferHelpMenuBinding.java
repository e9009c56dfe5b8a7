/*
 * Gives typed access to the views of the fragment_offer_help_menu layout and holds an
 * EntertainmentDetailViewModel for it. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which builds the concrete binding. That binding fills the final view fields
 * through the protected constructor. Callers then read the public view fields directly and attach
 * a model with setViewModel, which a subclass must supply.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;

public abstract class FragmentOfferHelpMenuBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RelativeLayout btnCloseAlert;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final FrameLayout layoutTranparent;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvIsRedeemNow;

  @NonNull
  public final TextView tvLocationClosed;

  @NonNull
  public final TextView tvNotHonorOffer;

  @NonNull
  public final TextView tvOfferReset;

  @NonNull
  public final TextView tvRuleOfUse;

  /**
   * Set through the subclass's setViewModel and returned as is by getViewModel; it stays null
   * until a model is assigned.
   */
  @Bindable
  protected EntertainmentDetailViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the inflated hierarchy and are stored once, so
   * each field keeps pointing at the same view object for the life of the binding.
   * _localFieldCount goes to the superclass unchanged.
   */
  protected FragmentOfferHelpMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnCloseAlert, LinearLayout layoutMenu, FrameLayout layoutTranparent,
      RelativeLayout rootView, TextView tvIsRedeemNow, TextView tvLocationClosed,
      TextView tvNotHonorOffer, TextView tvOfferReset, TextView tvRuleOfUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseAlert = btnCloseAlert;
    this.layoutMenu = layoutMenu;
    this.layoutTranparent = layoutTranparent;
    this.rootView = rootView;
    this.tvIsRedeemNow = tvIsRedeemNow;
    this.tvLocationClosed = tvLocationClosed;
    this.tvNotHonorOffer = tvNotHonorOffer;
    this.tvOfferReset = tvOfferReset;
    this.tvRuleOfUse = tvRuleOfUse;
  }

  public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);

  @Nullable
  public EntertainmentDetailViewModel getViewModel() {
    // May return null when no model has been set yet, so callers must check before using it.
    return mViewModel;
  }

  @NonNull
  public static FragmentOfferHelpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this behaves like the four-argument form. root
    // lends layout parameters, and when attachToRoot is true the new view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferHelpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfferHelpMenuBinding>inflateInternal(inflater, R.layout.fragment_offer_help_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferHelpMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // parameters until the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferHelpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfferHelpMenuBinding>inflateInternal(inflater, R.layout.fragment_offer_help_menu, null, false, component);
  }

  public static FragmentOfferHelpMenuBinding bind(@NonNull View view) {
    // Uses the default binding component, matching the two-argument form below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfferHelpMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass result is cast to this type, so view is expected to be the root of this same
    // layout.
    return (FragmentOfferHelpMenuBinding)bind(component, view, R.layout.fragment_offer_help_menu);
  }
}
