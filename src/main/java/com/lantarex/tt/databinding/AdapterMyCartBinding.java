/*
 * Binding holder for the adapter_my_cart item layout: it exposes the checkout button, product
 * list, total row and text views as final fields and holds the Cart the item shows. The static
 * inflate and bind factories create it from that layout id through ViewDataBinding. The concrete
 * subclass implements setModel to store the cart and schedule a rebind into these views.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.Cart;
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.tt.R;

public abstract class AdapterMyCartBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckoutMyCart;

  @NonNull
  public final ExpandedRecyclerView expandedLvProduct;

  @NonNull
  public final RelativeLayout rlTotalAmount;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvMerchantNameMyCart;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Cart last passed to setModel, null until one is set.
   */
  @Bindable
  protected Cart mModel;

  /**
   * _localFieldCount is the number of observable values the subclass watches; the subclass passes
   * 1, for the cart's item-position LiveData.
   */
  protected AdapterMyCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckoutMyCart, ExpandedRecyclerView expandedLvProduct,
      RelativeLayout rlTotalAmount, TextView tvLabelTotal, TextView tvMerchantNameMyCart,
      TextView tvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckoutMyCart = btnCheckoutMyCart;
    this.expandedLvProduct = expandedLvProduct;
    this.rlTotalAmount = rlTotalAmount;
    this.tvLabelTotal = tvLabelTotal;
    this.tvMerchantNameMyCart = tvMerchantNameMyCart;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Implementations store the cart and request a rebind, so the views change only when that rebind
   * runs.
   */
  public abstract void setModel(@Nullable Cart model);

  @Nullable
  public Cart getModel() {
    return mModel;
  }

  /**
   * Inflates under root with the default binding component; root supplies layout params even when
   * attachToRoot is false.
   */
  @NonNull
  public static AdapterMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component; the three-argument overload passes the default
   * one.
   */
  @NonNull
  @Deprecated
  public static AdapterMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMyCartBinding>inflateInternal(inflater, R.layout.adapter_my_cart, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static AdapterMyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMyCartBinding>inflateInternal(inflater, R.layout.adapter_my_cart, null, false, component);
  }

  /**
   * Wraps a view already inflated from adapter_my_cart, using the default binding component.
   */
  @NonNull
  public static AdapterMyCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMyCartBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMyCartBinding)bind(component, view, R.layout.adapter_my_cart);
  }
}
