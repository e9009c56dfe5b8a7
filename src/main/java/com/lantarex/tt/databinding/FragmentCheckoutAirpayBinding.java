/*
 * Holds typed references to the views of the fragment_checkout_airpay layout plus a
 * ScanToPayViewModel slot, and offers static factories that either inflate that layout or bind a
 * view already inflated from it. A concrete subclass passes every view to the protected
 * constructor and implements setViewModel, while the factories go through ViewDataBinding, which
 * selects that subclass by layout id. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel;
import com.lantarex.tt.R;

public abstract class FragmentCheckoutAirpayBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor; the annotation promises the
   * subclass passes a non-null view for every one.
   */
  @NonNull
  public final Button btnPayConfirmPurchase;

  @NonNull
  public final TextView couponNameItem;

  @NonNull
  public final ImageView imgCouponItem;

  @NonNull
  public final ImageView imgProductItem;

  @NonNull
  public final ImageView imvArrowRight;

  @NonNull
  public final ImageView imvLineCause2fund;

  @NonNull
  public final ImageView imvLinePayment;

  @NonNull
  public final ImageView imvSelectPoint;

  @NonNull
  public final ImageView imvSelectedCard;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llCardInfo;

  @NonNull
  public final LinearLayout llCashback;

  @NonNull
  public final LinearLayout llCause2fundInfo;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llCouponContent;

  @NonNull
  public final LinearLayout llCouponImage;

  @NonNull
  public final LinearLayout llGiftCard;

  @NonNull
  public final LinearLayout llMerchantDiscountCashback;

  @NonNull
  public final LinearLayout llPointAvailable;

  /**
   * Typed as RelativeLayout despite its prefix, so code treating it as a LinearLayout would fail
   * to compile or cast.
   */
  @NonNull
  public final RelativeLayout llSelectCard;

  @NonNull
  public final LinearLayout llSelectPoint;

  @NonNull
  public final LinearLayout llTotalConfirmPurchase;

  @NonNull
  public final LinearLayout llUsedPoint;

  @NonNull
  public final LinearLayout llVat;

  @NonNull
  public final LinearLayout llYouPay;

  @NonNull
  public final LinearLayout lnGiftProduct;

  /**
   * An ExpandedRecyclerView from the app's own custom view package, not a plain RecyclerView.
   */
  @NonNull
  public final ExpandedRecyclerView rcvCause2fund;

  @NonNull
  public final RelativeLayout rlCoupons;

  @NonNull
  public final RelativeLayout rlGiftCard;

  @NonNull
  public final RelativeLayout rlPaymentInfo;

  @NonNull
  public final RelativeLayout rlUsePoint;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCause2Fund;

  @NonNull
  public final TextView tvCouponValue;

  @NonNull
  public final TextView tvGiftCardNumberConfirmPurchase;

  @NonNull
  public final TextView tvGiftProduct;

  @NonNull
  public final TextView tvLabelPointAvailable;

  @NonNull
  public final TextView tvLabelSelectPaymentMethod;

  @NonNull
  public final TextView tvLabelUsedPoints;

  @NonNull
  public final TextView tvPointAvailable;

  @NonNull
  public final TextView tvPointToMoney;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTaxPrice;

  @NonNull
  public final TextView tvTitleHeader;

  @NonNull
  public final TextView tvTotalPayConfirmPurchase;

  @NonNull
  public final TextView tvUsedPoints;

  /**
   * Written by the subclass's setViewModel; stays null until that is called.
   */
  @Bindable
  protected ScanToPayViewModel mViewModel;

  /**
   * Argument order must match the order the subclass passes its mapped views, since same-typed
   * neighbours such as the many TextViews would be swapped silently.
   */
  protected FragmentCheckoutAirpayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPayConfirmPurchase, TextView couponNameItem, ImageView imgCouponItem,
      ImageView imgProductItem, ImageView imvArrowRight, ImageView imvLineCause2fund,
      ImageView imvLinePayment, ImageView imvSelectPoint, ImageView imvSelectedCard, ImageView line,
      LinearLayout llCardInfo, LinearLayout llCashback, LinearLayout llCause2fundInfo,
      LinearLayout llCoupon, LinearLayout llCouponContent, LinearLayout llCouponImage,
      LinearLayout llGiftCard, LinearLayout llMerchantDiscountCashback,
      LinearLayout llPointAvailable, RelativeLayout llSelectCard, LinearLayout llSelectPoint,
      LinearLayout llTotalConfirmPurchase, LinearLayout llUsedPoint, LinearLayout llVat,
      LinearLayout llYouPay, LinearLayout lnGiftProduct, ExpandedRecyclerView rcvCause2fund,
      RelativeLayout rlCoupons, RelativeLayout rlGiftCard, RelativeLayout rlPaymentInfo,
      RelativeLayout rlUsePoint, TextView tvCardName, TextView tvCardNumber, TextView tvCause2Fund,
      TextView tvCouponValue, TextView tvGiftCardNumberConfirmPurchase, TextView tvGiftProduct,
      TextView tvLabelPointAvailable, TextView tvLabelSelectPaymentMethod,
      TextView tvLabelUsedPoints, TextView tvPointAvailable, TextView tvPointToMoney,
      TextView tvQuantity, TextView tvTaxPrice, TextView tvTitleHeader,
      TextView tvTotalPayConfirmPurchase, TextView tvUsedPoints) {
    // Must run first in Java; the local field count tells the base class how many observable
    // fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPayConfirmPurchase = btnPayConfirmPurchase;
    this.couponNameItem = couponNameItem;
    this.imgCouponItem = imgCouponItem;
    this.imgProductItem = imgProductItem;
    this.imvArrowRight = imvArrowRight;
    this.imvLineCause2fund = imvLineCause2fund;
    this.imvLinePayment = imvLinePayment;
    this.imvSelectPoint = imvSelectPoint;
    this.imvSelectedCard = imvSelectedCard;
    this.line = line;
    this.llCardInfo = llCardInfo;
    this.llCashback = llCashback;
    this.llCause2fundInfo = llCause2fundInfo;
    this.llCoupon = llCoupon;
    this.llCouponContent = llCouponContent;
    this.llCouponImage = llCouponImage;
    this.llGiftCard = llGiftCard;
    this.llMerchantDiscountCashback = llMerchantDiscountCashback;
    this.llPointAvailable = llPointAvailable;
    this.llSelectCard = llSelectCard;
    this.llSelectPoint = llSelectPoint;
    this.llTotalConfirmPurchase = llTotalConfirmPurchase;
    this.llUsedPoint = llUsedPoint;
    this.llVat = llVat;
    this.llYouPay = llYouPay;
    this.lnGiftProduct = lnGiftProduct;
    this.rcvCause2fund = rcvCause2fund;
    this.rlCoupons = rlCoupons;
    this.rlGiftCard = rlGiftCard;
    this.rlPaymentInfo = rlPaymentInfo;
    this.rlUsePoint = rlUsePoint;
    this.tvCardName = tvCardName;
    this.tvCardNumber = tvCardNumber;
    this.tvCause2Fund = tvCause2Fund;
    this.tvCouponValue = tvCouponValue;
    this.tvGiftCardNumberConfirmPurchase = tvGiftCardNumberConfirmPurchase;
    this.tvGiftProduct = tvGiftProduct;
    this.tvLabelPointAvailable = tvLabelPointAvailable;
    this.tvLabelSelectPaymentMethod = tvLabelSelectPaymentMethod;
    this.tvLabelUsedPoints = tvLabelUsedPoints;
    this.tvPointAvailable = tvPointAvailable;
    this.tvPointToMoney = tvPointToMoney;
    this.tvQuantity = tvQuantity;
    this.tvTaxPrice = tvTaxPrice;
    this.tvTitleHeader = tvTitleHeader;
    this.tvTotalPayConfirmPurchase = tvTotalPayConfirmPurchase;
    this.tvUsedPoints = tvUsedPoints;
  }

  /**
   * Left to the subclass, which decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ScanToPayViewModel viewModel);

  /**
   * Returns whatever was last stored, or null if no model was set.
   */
  @Nullable
  public ScanToPayViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root has no layout params from
   * a parent.
   */
  @NonNull
  public static FragmentCheckoutAirpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through to inflateInternal; a null component is forwarded unchanged.
   */
  @NonNull
  @Deprecated
  public static FragmentCheckoutAirpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckoutAirpayBinding>inflateInternal(inflater, R.layout.fragment_checkout_airpay, null, false, component);
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentCheckoutAirpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutAirpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckoutAirpayBinding>inflateInternal(inflater, R.layout.fragment_checkout_airpay, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a fragment_checkout_airpay layout for the binding to map its
   * children.
   */
  @NonNull
  public static FragmentCheckoutAirpayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutAirpayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base lookup returns the binding for this layout id.
    return (FragmentCheckoutAirpayBinding)bind(component, view, R.layout.fragment_checkout_airpay);
  }
}
