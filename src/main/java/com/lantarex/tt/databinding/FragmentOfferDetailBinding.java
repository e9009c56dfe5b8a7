/*
 * Declares the typed view holder for the offer-detail layout, and the factory methods that inflate
 * or bind that layout. The constructor takes every view or nested binding the concrete subclass
 * extracts and stores each in a public final field, so callers reach views without findViewById.
 * The view model sits in a protected bindable field, and the abstract setViewModel leaves to the
 * subclass how changes are pushed into the views. Each inflate and bind overload that omits the
 * component passes the default component from DataBindingUtil. Each overload that takes a
 * component then resolves the layout resource and returns the concrete binding cast to this type.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;

public abstract class FragmentOfferDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ConstraintLayout constrFinePrint;

  @NonNull
  public final RelativeLayout constrOfferDetailsTitle;

  @NonNull
  public final ConstraintLayout constrTop;

  /**
   * Binding of the included footer layout rather than a plain view. The subclass registers it as a
   * contained binding, so its pending work runs with the parent's.
   */
  @NonNull
  public final com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding includeOfferFooter;

  /**
   * Nested binding of the included header layout. It gets the same view model as this binding
   * whenever the view model is set.
   */
  @NonNull
  public final com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding includeOfferHeader;

  @NonNull
  public final ImageView ivRedeemNow;

  @NonNull
  public final LinearLayout lnCenter;

  /**
   * List whose adapter and item-position update come from the view model; the subclass also hides
   * it when the qualifier list is reported empty.
   */
  @NonNull
  public final RecyclerView rlValidQualifierList;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvAvailableOffers;

  @NonNull
  public final TextView tvContentOffer;

  @NonNull
  public final TextView tvFinePrint;

  @NonNull
  public final TextView tvNotCoupon;

  @NonNull
  public final TextView tvRedeemNow;

  @NonNull
  public final TextView tvRedeemNumber;

  @NonNull
  public final TextView tvTitleDisclaimer;

  @NonNull
  public final TextView tvUsePromo;

  /**
   * Container that the subclass makes clickable only when the offer is redeemable. A click is
   * forwarded to the view model.
   */
  @NonNull
  public final ConstraintLayout update;

  @NonNull
  public final RelativeLayout viewRedeemContainer;

  /**
   * Written only by the subclass's setViewModel; it is read during binding passes and in click
   * handling.
   */
  @Bindable
  protected EntertainmentDetailViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable sources the subclass will
   * track, which is six for the offer-detail implementation.
   */
  protected FragmentOfferDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnHelp, ConstraintLayout constrFinePrint, RelativeLayout constrOfferDetailsTitle,
      ConstraintLayout constrTop, IncludeOfferDetailFooterBinding includeOfferFooter,
      IncludeOfferDetailHeaderBinding includeOfferHeader, ImageView ivRedeemNow,
      LinearLayout lnCenter, RecyclerView rlValidQualifierList, RelativeLayout root, ScrollView scroll,
      TextView tvAvailableOffers, TextView tvContentOffer, TextView tvFinePrint, TextView tvNotCoupon,
      TextView tvRedeemNow, TextView tvRedeemNumber, TextView tvTitleDisclaimer, TextView tvUsePromo,
      ConstraintLayout update, RelativeLayout viewRedeemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHelp = btnHelp;
    this.constrFinePrint = constrFinePrint;
    this.constrOfferDetailsTitle = constrOfferDetailsTitle;
    this.constrTop = constrTop;
    this.includeOfferFooter = includeOfferFooter;
    this.includeOfferHeader = includeOfferHeader;
    this.ivRedeemNow = ivRedeemNow;
    this.lnCenter = lnCenter;
    this.rlValidQualifierList = rlValidQualifierList;
    this.root = root;
    this.scroll = scroll;
    this.tvAvailableOffers = tvAvailableOffers;
    this.tvContentOffer = tvContentOffer;
    this.tvFinePrint = tvFinePrint;
    this.tvNotCoupon = tvNotCoupon;
    this.tvRedeemNow = tvRedeemNow;
    this.tvRedeemNumber = tvRedeemNumber;
    this.tvTitleDisclaimer = tvTitleDisclaimer;
    this.tvUsePromo = tvUsePromo;
    this.update = update;
    this.viewRedeemContainer = viewRedeemContainer;
  }

  /**
   * The implementation stores the model, marks it dirty, notifies the property change and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);

  @Nullable
  public EntertainmentDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component, so callers don't have to supply one.
   */
  @NonNull
  public static FragmentOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_offer_detail into root (attached only if attachToRoot) and
    // returns the matching concrete binding class.
    return ViewDataBinding.<FragmentOfferDetailBinding>inflateInternal(inflater, R.layout.fragment_offer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<FragmentOfferDetailBinding>inflateInternal(inflater, R.layout.fragment_offer_detail, null, false, component);
  }

  @NonNull
  public static FragmentOfferDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was inflated from
    // fragment_offer_detail.
    return (FragmentOfferDetailBinding)bind(component, view, R.layout.fragment_offer_detail);
  }
}
