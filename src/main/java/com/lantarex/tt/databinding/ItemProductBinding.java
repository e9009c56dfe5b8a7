/*
 * Declares the typed handles for the product item layout: a card, an image, a price container,
 * four text views and a constraint layout. It also holds a product view-model slot and static
 * entry points that inflate item_product or bind an existing view. Overloads without a component
 * forward to the deprecated ones with the default component, and those call ViewDataBinding
 * directly. The subclass maps the views and implements setViewModel.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ProductItem;
import com.lantarex.tt.R;

public abstract class ItemProductBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final LinearLayout llPriceProduct;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvProductName;

  /**
   * Receives the view from slot 0 of the subclass's array.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Typed as ProductItem; set only through setViewModel and returned as is by getViewModel, so it
   * is null until set.
   */
  @Bindable
  protected ProductItem mViewModel;

  /**
   * The subclass passes in the views already cast from its slot array; all are final for the
   * binding's life.
   */
  protected ItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvProduct, ImageView imgProduct, LinearLayout llPriceProduct,
      TextView tvDiscountPrice, TextView tvMerchantName, TextView tvOriginPrice,
      TextView tvProductName, ConstraintLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvProduct = cvProduct;
    this.imgProduct = imgProduct;
    this.llPriceProduct = llPriceProduct;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvMerchantName = tvMerchantName;
    this.tvOriginPrice = tvOriginPrice;
    this.tvProductName = tvProductName;
    this.viewRoot = viewRoot;
  }

  public abstract void setViewModel(@Nullable ProductItem ViewModel);

  @Nullable
  public ProductItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProductBinding>inflateInternal(inflater, R.layout.item_product, null, false, component);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root, and the binding still refers to the
    // item's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProductBinding>inflateInternal(inflater, R.layout.item_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_product.
    return (ItemProductBinding)bind(component, view, R.layout.item_product);
  }
}
