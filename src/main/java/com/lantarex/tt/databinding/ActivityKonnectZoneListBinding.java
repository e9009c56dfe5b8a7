/*
 * Holds typed references to the three views of the activity_konnect_zone_list layout and the
 * KonnectZoneViewModel they show, and offers static inflate and bind entry points that build the
 * concrete binding through ViewDataBinding. Subclasses supply the views in the constructor and
 * implement setViewModel, and getViewModel reads back the stored field. Overloads without a
 * component argument forward to the deprecated ones, passing DataBindingUtil's default component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivityKonnectZoneListBinding extends ViewDataBinding {
  @Bindable
  protected KonnectZoneViewModel mViewModel;

  @NonNull
  public final RecyclerView rcvKonnectZone;

  @NonNull
  public final SwipeRefreshLayout srlKzList;

  @NonNull
  public final TextView tvKonnectZoneEmpty;

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The views
   * follow it in alphabetical order of field name and stay final for the life of the binding.
   */
  protected ActivityKonnectZoneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvKonnectZone, SwipeRefreshLayout srlKzList, TextView tvKonnectZoneEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvKonnectZone = rcvKonnectZone;
    this.srlKzList = srlKzList;
    this.tvKonnectZoneEmpty = tvKonnectZoneEmpty;
  }

  public KonnectZoneViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable KonnectZoneViewModel viewModel);

  @NonNull
  public static ActivityKonnectZoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKonnectZoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view, which is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityKonnectZoneListBinding>inflateInternal(inflater, R.layout.activity_konnect_zone_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKonnectZoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKonnectZoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityKonnectZoneListBinding>inflateInternal(inflater, R.layout.activity_konnect_zone_list, null, false, component);
  }

  public static ActivityKonnectZoneListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKonnectZoneListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one. The cast assumes the
    // view came from activity_konnect_zone_list.
    return (ActivityKonnectZoneListBinding)bind(component, view, R.layout.activity_konnect_zone_list);
  }
}
