/*
 * Declares typed references to the offer-footer layout's views and the bound
 * EntertainmentDetailViewModel. It also offers static inflate and bind factories that all resolve
 * layout include_offer_detail_footer through ViewDataBinding. The view fields are final and set
 * once in the constructor. setViewModel is left abstract; IncludeOfferDetailFooterBindingImpl
 * implements it by storing mViewModel and scheduling a rebind.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class IncludeOfferDetailFooterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constrInforMap;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constrInforPhone;

  @NonNull
  public final RelativeLayout constrTop;

  @NonNull
  public final ImageView ivMapPhone;

  @NonNull
  public final ImageView ivMapStore;

  @NonNull
  public final LinearLayout llContentMap;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final TextView tvAvailableOffers;

  @NonNull
  public final TextView tvMileAway;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStorePhone;

  @NonNull
  public final View vewBottom;

  @NonNull
  public final View viewCenter;

  /**
   * The bound view model, null until setViewModel stores one. getViewModel returns whatever was
   * stored last.
   */
  @Bindable
  protected EntertainmentDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view passed in
   * is kept as it is in a final field.
   */
  protected IncludeOfferDetailFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout constrInforMap,
      androidx.constraintlayout.widget.ConstraintLayout constrInforPhone, RelativeLayout constrTop,
      ImageView ivMapPhone, ImageView ivMapStore, LinearLayout llContentMap,
      androidx.constraintlayout.widget.ConstraintLayout rootView, TextView tvAvailableOffers,
      TextView tvMileAway, TextView tvStoreAddress, TextView tvStorePhone, View vewBottom,
      View viewCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constrInforMap = constrInforMap;
    this.constrInforPhone = constrInforPhone;
    this.constrTop = constrTop;
    this.ivMapPhone = ivMapPhone;
    this.ivMapStore = ivMapStore;
    this.llContentMap = llContentMap;
    this.rootView = rootView;
    this.tvAvailableOffers = tvAvailableOffers;
    this.tvMileAway = tvMileAway;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStorePhone = tvStorePhone;
    this.vewBottom = vewBottom;
    this.viewCenter = viewCenter;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind, so the views update on
   * the next rebind.
   */
  public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);

  @Nullable
  public EntertainmentDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot follows the usual LayoutInflater rule: when
   * it is true the inflated layout is added to root.
   */
  @NonNull
  public static IncludeOfferDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate but with an explicit component. Like the other deprecated
   * overloads, it is kept for callers that still pass one.
   */
  @NonNull
  @Deprecated
  public static IncludeOfferDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOfferDetailFooterBinding>inflateInternal(inflater, R.layout.include_offer_detail_footer, root, attachToRoot, component);
  }

  /**
   * No parent is given and nothing is attached, so no layout params from a parent apply to the
   * inflated root.
   */
  @NonNull
  public static IncludeOfferDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOfferDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeOfferDetailFooterBinding>inflateInternal(inflater, R.layout.include_offer_detail_footer, null, false, component);
  }

  /**
   * Binds an already inflated view to this layout. The cast in the next overload depends on the
   * view coming from include_offer_detail_footer.
   */
  public static IncludeOfferDetailFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOfferDetailFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOfferDetailFooterBinding)bind(component, view, R.layout.include_offer_detail_footer);
  }
}
