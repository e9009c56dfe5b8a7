/*
 * Gives typed access to the views of the fragment_products layout and holds a ProductViewModel
 * variable for it. Every inflate and bind factory ends in ViewDataBinding.inflateInternal or bind
 * with the fragment_products layout id, and the base class returns the concrete subclass for that
 * layout, which fills the view fields through the protected constructor. Callers inflate or bind
 * first, then pass the model through setViewModel; the subclass writes mViewModel and getViewModel
 * reads it back.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.ProductViewModel;
import com.lantarex.tt.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentProductsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvSortDirection;

  @NonNull
  public final LinearLayout lnFilter;

  @NonNull
  public final LinearLayout lnFilterPrice;

  @NonNull
  public final AVLoadingIndicatorView progressLoadMore;

  @NonNull
  public final RecyclerView rcvProduct;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvFilterLatest;

  @NonNull
  public final TextView tvFilterMostDiscounted;

  @NonNull
  public final TextView tvFilterPrice;

  @NonNull
  public final TextView txtNoData;

  /**
   * Written only by the subclass's setViewModel; it is null until a model is set, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected ProductViewModel mViewModel;

  /**
   * Takes views already located in the inflated tree and stores each in a final field, so the
   * fields never change after construction; _localFieldCount tells the base class how many
   * observable fields the subclass tracks.
   */
  protected FragmentProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvSortDirection, LinearLayout lnFilter, LinearLayout lnFilterPrice,
      AVLoadingIndicatorView progressLoadMore, RecyclerView rcvProduct, RelativeLayout rlSearch,
      NestedScrollView rootView, TextView tvFilterLatest, TextView tvFilterMostDiscounted,
      TextView tvFilterPrice, TextView txtNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvSortDirection = imvSortDirection;
    this.lnFilter = lnFilter;
    this.lnFilterPrice = lnFilterPrice;
    this.progressLoadMore = progressLoadMore;
    this.rcvProduct = rcvProduct;
    this.rlSearch = rlSearch;
    this.rootView = rootView;
    this.tvFilterLatest = tvFilterLatest;
    this.tvFilterMostDiscounted = tvFilterMostDiscounted;
    this.tvFilterPrice = tvFilterPrice;
    this.txtNoData = txtNoData;
  }

  public abstract void setViewModel(@Nullable ProductViewModel viewModel);

  @Nullable
  public ProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the new tree is returned
    // unattached.
    return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, R.layout.fragment_products, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and without parent layout parameters.
    return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, R.layout.fragment_products, null, false, component);
  }

  public static FragmentProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_products tree, because the base bind
    // picks the binding class by that layout id.
    return (FragmentProductsBinding)bind(component, view, R.layout.fragment_products);
  }
}
