/*
 * Declares the typed view fields and factory methods for the fragment_confirm_payment layout, plus
 * a bindable MyCartViewModel slot. A subclass supplies the views through the protected
 * constructor, which copies its long parameter list field by field, and must implement
 * setViewModel. Callers get an instance from one of the inflate overloads, each ending in
 * ViewDataBinding.inflateInternal with R.layout.fragment_confirm_payment, or from bind for a view
 * that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Every view field is final, so it is fixed once the
 * constructor finishes.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.mvvm.viewmodel.MyCartViewModel;
import com.lantarex.tt.R;

public abstract class FragmentConfirmPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPayConfirmPurchase;

  @NonNull
  public final TextView couponNameItem;

  @NonNull
  public final ImageView icStore;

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

  /**
   * Held as a plain View, not as a binding of the included header, so only View methods are
   * available on it.
   */
  @NonNull
  public final View includeHeaderConfirmPurchase;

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
   * Declared as a RelativeLayout despite the ll prefix shared with the LinearLayout fields, so a
   * cast to LinearLayout would fail at run time.
   */
  @NonNull
  public final RelativeLayout llSelectCard;

  @NonNull
  public final LinearLayout llSelectPoint;

  @NonNull
  public final LinearLayout llSelectStoreAndCard;

  @NonNull
  public final LinearLayout llSelectStoreLocation;

  @NonNull
  public final LinearLayout llTotalConfirmPurchase;

  @NonNull
  public final LinearLayout llUsedPoint;

  @NonNull
  public final LinearLayout llVatConfirmPurchase;

  @NonNull
  public final LinearLayout llYouPay;

  @NonNull
  public final LinearLayout lnGiftProduct;

  /**
   * Typed as ExpandedRecyclerView rather than a platform class.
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

  /**
   * The only ScrollView among the fields.
   */
  @NonNull
  public final ScrollView svCouponGiftCard;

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
  public final TextView tvSelectDeliveryMethod;

  @NonNull
  public final TextView tvSelectStoreLocation;

  @NonNull
  public final TextView tvTaxPrice;

  @NonNull
  public final TextView tvTotalPayConfirmPurchase;

  @NonNull
  public final TextView tvTotalPriceConfirmPurchase;

  @NonNull
  public final TextView tvUsedPoints;

  /**
   * Starts as null and holds whatever a subclass's setViewModel stores; getViewModel reads it
   * directly.
   */
  @Bindable
  protected MyCartViewModel mViewModel;

  protected FragmentConfirmPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPayConfirmPurchase, TextView couponNameItem, ImageView icStore,
      ImageView imgCouponItem, ImageView imgProductItem, ImageView imvArrowRight,
      ImageView imvLineCause2fund, ImageView imvLinePayment, ImageView imvSelectPoint,
      ImageView imvSelectedCard, View includeHeaderConfirmPurchase, ImageView line,
      LinearLayout llCardInfo, LinearLayout llCashback, LinearLayout llCause2fundInfo,
      LinearLayout llCoupon, LinearLayout llCouponContent, LinearLayout llCouponImage,
      LinearLayout llGiftCard, LinearLayout llMerchantDiscountCashback,
      LinearLayout llPointAvailable, RelativeLayout llSelectCard, LinearLayout llSelectPoint,
      LinearLayout llSelectStoreAndCard, LinearLayout llSelectStoreLocation,
      LinearLayout llTotalConfirmPurchase, LinearLayout llUsedPoint,
      LinearLayout llVatConfirmPurchase, LinearLayout llYouPay, LinearLayout lnGiftProduct,
      ExpandedRecyclerView rcvCause2fund, RelativeLayout rlCoupons, RelativeLayout rlGiftCard,
      RelativeLayout rlPaymentInfo, RelativeLayout rlUsePoint, ScrollView svCouponGiftCard,
      TextView tvCardName, TextView tvCardNumber, TextView tvCause2Fund, TextView tvCouponValue,
      TextView tvGiftCardNumberConfirmPurchase, TextView tvGiftProduct,
      TextView tvLabelPointAvailable, TextView tvLabelSelectPaymentMethod,
      TextView tvLabelUsedPoints, TextView tvPointAvailable, TextView tvPointToMoney,
      TextView tvQuantity, TextView tvSelectDeliveryMethod, TextView tvSelectStoreLocation,
      TextView tvTaxPrice, TextView tvTotalPayConfirmPurchase, TextView tvTotalPriceConfirmPurchase,
      TextView tvUsedPoints) {
    // The superclass is constructed first, so the final view fields below are still unset while
    // its constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is stored in the field of the same name. The parameters are positional, so a
    // caller that passes two same-typed views in swapped order still compiles but binds them to
    // the wrong fields.
    this.btnPayConfirmPurchase = btnPayConfirmPurchase;
    this.couponNameItem = couponNameItem;
    this.icStore = icStore;
    this.imgCouponItem = imgCouponItem;
    this.imgProductItem = imgProductItem;
    this.imvArrowRight = imvArrowRight;
    this.imvLineCause2fund = imvLineCause2fund;
    this.imvLinePayment = imvLinePayment;
    this.imvSelectPoint = imvSelectPoint;
    this.imvSelectedCard = imvSelectedCard;
    this.includeHeaderConfirmPurchase = includeHeaderConfirmPurchase;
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
    this.llSelectStoreAndCard = llSelectStoreAndCard;
    this.llSelectStoreLocation = llSelectStoreLocation;
    this.llTotalConfirmPurchase = llTotalConfirmPurchase;
    this.llUsedPoint = llUsedPoint;
    this.llVatConfirmPurchase = llVatConfirmPurchase;
    this.llYouPay = llYouPay;
    this.lnGiftProduct = lnGiftProduct;
    this.rcvCause2fund = rcvCause2fund;
    this.rlCoupons = rlCoupons;
    this.rlGiftCard = rlGiftCard;
    this.rlPaymentInfo = rlPaymentInfo;
    this.rlUsePoint = rlUsePoint;
    this.svCouponGiftCard = svCouponGiftCard;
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
    this.tvSelectDeliveryMethod = tvSelectDeliveryMethod;
    this.tvSelectStoreLocation = tvSelectStoreLocation;
    this.tvTaxPrice = tvTaxPrice;
    this.tvTotalPayConfirmPurchase = tvTotalPayConfirmPurchase;
    this.tvTotalPriceConfirmPurchase = tvTotalPriceConfirmPurchase;
    this.tvUsedPoints = tvUsedPoints;
  }

  /**
   * Returns the stored view model, or null if none has been set; it never creates one.
   */
  public MyCartViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses must store the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(MyCartViewModel mViewModel);

  @NonNull
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component; parent and attachToParent are forwarded unchanged to the
    // four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the fixed layout resource and returns the binding built for it; the component may
    // be null.
    return ViewDataBinding.<FragmentConfirmPaymentBinding>inflateInternal(inflater, R.layout.fragment_confirm_payment, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes have no container to be resolved against,
    // so the caller may need to supply layout params when adding it.
    return ViewDataBinding.<FragmentConfirmPaymentBinding>inflateInternal(inflater, R.layout.fragment_confirm_payment, null, false, component);
  }

  public static FragmentConfirmPaymentBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so it only applies to a view inflated from
    // fragment_confirm_payment.
    return (FragmentConfirmPaymentBinding)bind(component, view, R.layout.fragment_confirm_payment);
  }
}
