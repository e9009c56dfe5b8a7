/*
 * Gives typed access to the list and swipe-refresh views of the fragment_redeem_history layout and
 * holds an ExchangePointViewModel variable. Every factory resolves to
 * ViewDataBinding.inflateInternal or bind with that layout id, and the base class returns the
 * concrete subclass, which assigns the two view fields through the protected constructor and
 * writes mViewModel.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantarex.mvvm.viewmodel.ExchangePointViewModel;
import com.lantarex.tt.R;

public abstract class FragmentRedeemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvRedeemHistory;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Written by the subclass's setViewModel and read during its binding pass; getViewModel returns
   * it, or null before any model is set.
   */
  @Bindable
  protected ExchangePointViewModel mViewModel;

  /**
   * Both views arrive already located by the subclass. _localFieldCount is the number of
   * observable fields it watches.
   */
  protected FragmentRedeemHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvRedeemHistory, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvRedeemHistory = rcvRedeemHistory;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setViewModel(@Nullable ExchangePointViewModel viewModel);

  @Nullable
  public ExchangePointViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters.
    return ViewDataBinding.<FragmentRedeemHistoryBinding>inflateInternal(inflater, R.layout.fragment_redeem_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentRedeemHistoryBinding>inflateInternal(inflater, R.layout.fragment_redeem_history, null, false, component);
  }

  public static FragmentRedeemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only when view is the root of a fragment_redeem_history tree, since the binding is
    // chosen by that layout id.
    return (FragmentRedeemHistoryBinding)bind(component, view, R.layout.fragment_redeem_history);
  }
}
