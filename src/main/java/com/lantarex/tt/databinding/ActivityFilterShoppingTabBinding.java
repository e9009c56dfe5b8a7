/*
 * Declares the typed view holder for the shopping-tab filter layout, keeping final references to
 * seven views and one bindable ProductViewModel. The static inflate and bind factories all resolve
 * through ViewDataBinding with the same activity_filter_shopping_tab resource, so the concrete
 * subclass decides how views are located and how the model is applied. Callers reach the views
 * through the fields of the returned object.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.ProductViewModel;
import com.lantarex.tt.R;

public abstract class ActivityFilterShoppingTabBinding extends ViewDataBinding {

  /**
   * Read by getViewModel; only the subclass's setViewModel writes it, so it stays null until a
   * caller sets a model.
   */
  @Bindable
  protected ProductViewModel mViewModel;

  public final LinearLayout llButtonBottom;

  public final RecyclerView rcvProduct;

  public final RelativeLayout rlSearch;

  public final ConstraintLayout rootView;

  public final TextView tvClear;

  public final TextView tvNoCategory;

  public final TextView tvSelect;

  /**
   * The concrete subclass passes views it has already located, and they are stored in the order
   * given; three parameters share the TextView type, so a misordered argument would still compile
   * and wire the wrong view.
   */
  protected ActivityFilterShoppingTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llButtonBottom, RecyclerView rcvProduct,
      RelativeLayout rlSearch, ConstraintLayout rootView, TextView tvClear, TextView tvNoCategory,
      TextView tvSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llButtonBottom = llButtonBottom;
    this.rcvProduct = rcvProduct;
    this.rlSearch = rlSearch;
    this.rootView = rootView;
    this.tvClear = tvClear;
    this.tvNoCategory = tvNoCategory;
    this.tvSelect = tvSelect;
  }

  public abstract void setViewModel(@Nullable ProductViewModel viewModel);

  @Nullable
  public ProductViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot false the root only
   * supplies layout params and the caller must add the returned view itself.
   */
  @NonNull
  public static ActivityFilterShoppingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterShoppingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterShoppingTabBinding>inflateInternal(inflater, R.layout.activity_filter_shopping_tab, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityFilterShoppingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterShoppingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterShoppingTabBinding>inflateInternal(inflater, R.layout.activity_filter_shopping_tab, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_filter_shopping_tab; the cast assumes the view
   * came from that layout.
   */
  public static ActivityFilterShoppingTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterShoppingTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilterShoppingTabBinding)bind(component, view, R.layout.activity_filter_shopping_tab);
  }
}
