/*
 * Declares the view handles and the view model slot for the fragment_connection_requests layout: a
 * list container, a load-more indicator, the request list and a pending-count label. setViewModel
 * is left to a subclass. The inflate and bind factories fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given, and go through inflateInternal
 * or bind with this layout's id.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel;
import com.lantarex.tt.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentConnectionRequestsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llListContainer;

  @NonNull
  public final AVLoadingIndicatorView progressLoadMore;

  @NonNull
  public final RecyclerView rcvConnectionRequest;

  @NonNull
  public final TextView tvCountPending;

  @Bindable
  protected FriendConnectionViewModel mViewModel;

  /**
   * The views arrive already cast and in this parameter order, and _localFieldCount tells the base
   * class how many observable slots to keep.
   */
  protected FragmentConnectionRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llListContainer, AVLoadingIndicatorView progressLoadMore,
      RecyclerView rcvConnectionRequest, TextView tvCountPending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llListContainer = llListContainer;
    this.progressLoadMore = progressLoadMore;
    this.rcvConnectionRequest = rcvConnectionRequest;
    this.tvCountPending = tvCountPending;
  }

  public abstract void setViewModel(@Nullable FriendConnectionViewModel viewModel);

  @Nullable
  public FriendConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConnectionRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the root is not
    // added to it.
    return ViewDataBinding.<FragmentConnectionRequestsBinding>inflateInternal(inflater, R.layout.fragment_connection_requests, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is returned detached.
    return ViewDataBinding.<FragmentConnectionRequestsBinding>inflateInternal(inflater, R.layout.fragment_connection_requests, null, false, component);
  }

  public static FragmentConnectionRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectionRequestsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding for this layout id is of another
    // type.
    return (FragmentConnectionRequestsBinding)bind(component, view, R.layout.fragment_connection_requests);
  }
}
