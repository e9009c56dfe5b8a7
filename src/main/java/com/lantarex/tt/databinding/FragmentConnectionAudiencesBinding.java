/*
 * Declares the view handles and the view model slot for the fragment_connection_audiences layout,
 * leaving setViewModel to a subclass that does the actual binding. The inflate overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which
 * inflate the layout through inflateInternal. bind does the same for a view that is already
 * inflated.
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

import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel;
import com.lantarex.tt.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentConnectionAudiencesBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView progressLoadMore;

  @NonNull
  public final RecyclerView rcvAudiences;

  @Bindable
  protected FriendConnectionViewModel mViewModel;

  /**
   * _localFieldCount is how many observable sources the subclass tracks, one slot per LiveData.
   */
  protected FragmentConnectionAudiencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView progressLoadMore, RecyclerView rcvAudiences) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLoadMore = progressLoadMore;
    this.rcvAudiences = rcvAudiences;
  }

  public abstract void setViewModel(@Nullable FriendConnectionViewModel viewModel);

  @Nullable
  public FriendConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConnectionAudiencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionAudiencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the returned root is
    // not added to it.
    return ViewDataBinding.<FragmentConnectionAudiencesBinding>inflateInternal(inflater, R.layout.fragment_connection_audiences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionAudiencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectionAudiencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root comes back detached and gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentConnectionAudiencesBinding>inflateInternal(inflater, R.layout.fragment_connection_audiences, null, false, component);
  }

  public static FragmentConnectionAudiencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectionAudiencesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout id is not of this
    // type.
    return (FragmentConnectionAudiencesBinding)bind(component, view, R.layout.fragment_connection_audiences);
  }
}
