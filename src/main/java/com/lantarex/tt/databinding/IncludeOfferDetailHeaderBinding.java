/*
 * Declares typed references to the offer-header layout's merchant logo, top image and merchant
 * name, plus the bound EntertainmentDetailViewModel. Static inflate and bind factories resolve
 * layout include_offer_detail_header through ViewDataBinding. The view fields are final and set
 * once by the constructor. setViewModel is left to an implementing subclass.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;

public abstract class IncludeOfferDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleMerchantLogo;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvMerchantName;

  /**
   * Null until setViewModel stores a model. getViewModel returns whatever was stored last.
   */
  @Bindable
  protected EntertainmentDetailViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class, and each view reference is kept in a final
   * field.
   */
  protected IncludeOfferDetailHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView circleMerchantLogo, ImageView ivTop, TextView tvMerchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleMerchantLogo = circleMerchantLogo;
    this.ivTop = ivTop;
    this.tvMerchantName = tvMerchantName;
  }

  public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);

  @Nullable
  public EntertainmentDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. When attachToRoot is true the inflated header is added to root.
   */
  @NonNull
  public static IncludeOfferDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOfferDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOfferDetailHeaderBinding>inflateInternal(inflater, R.layout.include_offer_detail_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout params apply.
   */
  @NonNull
  public static IncludeOfferDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOfferDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeOfferDetailHeaderBinding>inflateInternal(inflater, R.layout.include_offer_detail_header, null, false, component);
  }

  /**
   * Binds an already inflated view. The cast below depends on the view coming from
   * include_offer_detail_header.
   */
  public static IncludeOfferDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOfferDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOfferDetailHeaderBinding)bind(component, view, R.layout.include_offer_detail_header);
  }
}
