/*
 * Declares the typed view references and the view model field for the market list layout, along
 * with static factories that inflate it or attach to an inflated view. It adds a loading indicator
 * and a not-found text view next to the list, refresh container, category name and search
 * container. A subclass supplies the views through the protected constructor and implements
 * setViewModel. Each overload without a component argument uses
 * DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_market_list.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel;
import com.lantarex.tt.R;
import com.wang.avi.AVLoadingIndicatorView;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentMarketListBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadMoreProgress;

  @NonNull
  public final RecyclerView rvMarketList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNotFoundMerchant;

  @NonNull
  public final AutofitTextView txtCategoryName;

  @NonNull
  public final RelativeLayout viewIncludeSearch;

  /**
   * Holds whatever setViewModel stores. getViewModel returns it unchanged, so it is null until a
   * model is set.
   */
  @Bindable
  protected KonnectZoneViewModel mViewModel;

  protected FragmentMarketListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView loadMoreProgress, RecyclerView rvMarketList,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvNotFoundMerchant,
      AutofitTextView txtCategoryName, RelativeLayout viewIncludeSearch) {
    // The base class sizes its observed-field table from _localFieldCount. The six views are then
    // stored in parameter order and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadMoreProgress = loadMoreProgress;
    this.rvMarketList = rvMarketList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNotFoundMerchant = tvNotFoundMerchant;
    this.txtCategoryName = txtCategoryName;
    this.viewIncludeSearch = viewIncludeSearch;
  }

  public abstract void setViewModel(@Nullable KonnectZoneViewModel viewModel);

  @Nullable
  public KonnectZoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the usual inflater rule: when it is true, the inflated views are added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  @NonNull
  public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_market_list and returns its binding as this type through the explicit type
    // argument.
    return ViewDataBinding.<FragmentMarketListBinding>inflateInternal(inflater, R.layout.fragment_market_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, passing root null and attachToRoot false through the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  @NonNull
  public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMarketListBinding>inflateInternal(inflater, R.layout.fragment_market_list, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMarketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  public static FragmentMarketListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from fragment_market_list.
    return (FragmentMarketListBinding)bind(component, view, R.layout.fragment_market_list);
  }
}
