/*
 * Declares the layout binding for a transaction history list: it holds the list and
 * pull-to-refresh views and the view model slot, and its static factories all inflate or bind the
 * fragment_transaction_history_left_menu layout through ViewDataBinding.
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

import com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel;
import com.lantarex.tt.R;

public abstract class FragmentTransactionHistoryLeftMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvTransaction;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Set only through the subclass's setViewModel, which also schedules a rebind; getViewModel
   * returns it as is, so null before any call.
   */
  @Bindable
  protected TransactionHistoryViewModel mViewModel;

  protected FragmentTransactionHistoryLeftMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvTransaction, SwipeRefreshLayout swipeLayout) {
    // _localFieldCount is the number of observable slots the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvTransaction = rcvTransaction;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setViewModel(@Nullable TransactionHistoryViewModel viewModel);

  @Nullable
  public TransactionHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTransactionHistoryLeftMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; the deprecated overload below lets callers
    // pass their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionHistoryLeftMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root and attachToRoot act as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentTransactionHistoryLeftMenuBinding>inflateInternal(inflater, R.layout.fragment_transaction_history_left_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransactionHistoryLeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionHistoryLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root view is created unattached.
    return ViewDataBinding.<FragmentTransactionHistoryLeftMenuBinding>inflateInternal(inflater, R.layout.fragment_transaction_history_left_menu, null, false, component);
  }

  public static FragmentTransactionHistoryLeftMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionHistoryLeftMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast holds because the layout id selects this binding
    // type.
    return (FragmentTransactionHistoryLeftMenuBinding) bind(component, view, R.layout.fragment_transaction_history_left_menu);
  }
}
