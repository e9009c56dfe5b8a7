/*
 * Abstract binding for the product filter row layout. It holds the row's checkbox, its root
 * RelativeLayout and its type TextView, plus a bindable ProductFilter stored under the name
 * viewModel. The static inflate overloads either use the default DataBindingComponent or take one
 * from the caller, and all of them reach inflateInternal with item_filter_product. bind wraps a
 * view already inflated from that layout. The implementation supplies setViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ProductFilter;
import com.lantarex.tt.R;

public abstract class ItemFilterProductBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCategoryType;

  /**
   * The implementation fills this from slot 0 of the bindings array, the layout's root, so it is
   * the same view as getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCategoryType;

  /**
   * getViewModel reads this field; only the implementation's setViewModel writes it.
   */
  @Bindable
  protected ProductFilter mViewModel;

  protected ItemFilterProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCategoryType, RelativeLayout rootView, TextView tvCategoryType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCategoryType = cbCategoryType;
    this.rootView = rootView;
    this.tvCategoryType = tvCategoryType;
  }

  public abstract void setViewModel(@Nullable ProductFilter viewModel);

  @Nullable
  public ProductFilter getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; root and attachToRoot are passed through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFilterProductBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_filter_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so the caller adds the returned root to a
    // container.
    return (ItemFilterProductBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_filter_product, null, false, component);
  }

  @NonNull
  public static ItemFilterProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the existing view.
    return (ItemFilterProductBinding) bind(component, view, R.layout.item_filter_product);
  }
}
