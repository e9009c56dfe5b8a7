/*
 * Declares the typed view references and the view model field for the market gift-card tab layout,
 * along with static factories that inflate that layout or attach to an already inflated view. A
 * subclass passes the found views into the protected constructor and implements setViewModel. Each
 * overload without a component argument uses DataBindingUtil.getDefaultComponent(), and every path
 * ends in inflateInternal or ViewDataBinding.bind with R.layout.fragment_market_gift_card_tab.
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

import com.lantarex.mvvm.viewmodel.GiftCardViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentMarketGiftCardTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvGiftCardList;

  @NonNull
  public final SwipeRefreshLayout swipeListContainer;

  @NonNull
  public final AutofitTextView txtCategoryName;

  @NonNull
  public final TextView txtNoGiftCard;

  @NonNull
  public final RelativeLayout viewIncludeSearch;

  /**
   * Holds whatever setViewModel stores. getViewModel returns it unchanged, so it is null until a
   * model is set.
   */
  @Bindable
  protected GiftCardViewModel mViewModel;

  protected FragmentMarketGiftCardTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvGiftCardList, SwipeRefreshLayout swipeListContainer,
      AutofitTextView txtCategoryName, TextView txtNoGiftCard, RelativeLayout viewIncludeSearch) {
    // The base class sizes its table of observed fields from _localFieldCount. The five views are
    // then stored once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvGiftCardList = rcvGiftCardList;
    this.swipeListContainer = swipeListContainer;
    this.txtCategoryName = txtCategoryName;
    this.txtNoGiftCard = txtNoGiftCard;
    this.viewIncludeSearch = viewIncludeSearch;
  }

  public abstract void setViewModel(@Nullable GiftCardViewModel viewModel);

  @Nullable
  public GiftCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMarketGiftCardTabBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentMarketGiftCardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_market_gift_card_tab and returns its binding as this type through the
    // explicit type argument.
    return ViewDataBinding.<FragmentMarketGiftCardTabBinding>inflateInternal(inflater, R.layout.fragment_market_gift_card_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketGiftCardTabBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentMarketGiftCardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMarketGiftCardTabBinding>inflateInternal(inflater, R.layout.fragment_market_gift_card_tab, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMarketGiftCardTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  public static FragmentMarketGiftCardTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to come from fragment_market_gift_card_tab.
    return (FragmentMarketGiftCardTabBinding)bind(component, view, R.layout.fragment_market_gift_card_tab);
  }
}
