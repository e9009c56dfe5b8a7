/*
 * Gives typed access to the market_detail_fragment layout: three tab containers, three tab labels
 * and a CustomViewPager, plus a bindable ProductViewModel. The view references are fixed at
 * construction. The view model is replaced through the abstract setViewModel and read with
 * getViewModel. Callers create an instance by inflating the layout or by binding an existing root.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones that do the work.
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

import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.customcontrol.NavigationStateTextView;
import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.viewmodel.ProductViewModel;
import com.lantarex.tt.R;

public abstract class MarketDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NavigationStateConstraintLayout nrlTabGiftCard;

  @NonNull
  public final NavigationStateConstraintLayout nrlTabHome;

  @NonNull
  public final NavigationStateConstraintLayout nrlTabProduct;

  @NonNull
  public final NavigationStateTextView nstvGiftCard;

  @NonNull
  public final NavigationStateTextView nstvHome;

  @NonNull
  public final NavigationStateTextView nstvProduct;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * getViewModel returns null here until a subclass stores a model through setViewModel.
   */
  @Bindable
  protected ProductViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable local fields the subclass watches. The remaining
   * arguments are stored unchanged in the final view fields.
   */
  protected MarketDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationStateConstraintLayout nrlTabGiftCard,
      NavigationStateConstraintLayout nrlTabHome,
      NavigationStateConstraintLayout nrlTabProduct, NavigationStateTextView nstvGiftCard,
      NavigationStateTextView nstvHome, NavigationStateTextView nstvProduct,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nrlTabGiftCard = nrlTabGiftCard;
    this.nrlTabHome = nrlTabHome;
    this.nrlTabProduct = nrlTabProduct;
    this.nstvGiftCard = nstvGiftCard;
    this.nstvHome = nstvHome;
    this.nstvProduct = nstvProduct;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable ProductViewModel viewModel);

  @Nullable
  public ProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MarketDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarketDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MarketDetailFragmentBinding>inflateInternal(inflater, R.layout.market_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MarketDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarketDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false, so the returned root has
    // no parent and must be added by the caller.
    return ViewDataBinding.<MarketDetailFragmentBinding>inflateInternal(inflater, R.layout.market_detail_fragment, null, false, component);
  }

  public static MarketDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from market_detail_fragment. A root from another
    // layout does not yield this type.
    return (MarketDetailFragmentBinding)bind(component, view, R.layout.market_detail_fragment);
  }
}
