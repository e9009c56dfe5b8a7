/*
 * Declares the binding for the sub-category offer layout: it holds the OffersViewModel variable
 * and offers inflate and bind factories that all resolve to R.layout.fragment_sub_category_offer,
 * while the concrete subclass supplies setViewModel and the binding logic.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.OffersViewModel;
import com.lantarex.tt.R;

public abstract class FragmentSubCategoryOfferBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and written by the subclass's setViewModel, which also schedules a
   * rebind.
   */
  @Bindable
  protected OffersViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed sources that the subclass tracks by local field id.
   */
  protected FragmentSubCategoryOfferBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable OffersViewModel viewModel);

  @Nullable
  public OffersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubCategoryOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubCategoryOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubCategoryOfferBinding>inflateInternal(inflater, R.layout.fragment_sub_category_offer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied and the caller
   * attaches the view.
   */
  @NonNull
  public static FragmentSubCategoryOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubCategoryOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubCategoryOfferBinding>inflateInternal(inflater, R.layout.fragment_sub_category_offer, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentSubCategoryOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubCategoryOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_sub_category_offer.
    return (FragmentSubCategoryOfferBinding)bind(component, view, R.layout.fragment_sub_category_offer);
  }
}
