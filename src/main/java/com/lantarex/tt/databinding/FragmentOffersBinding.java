/*
 * Exposes the views of the fragment_offers layout as public final fields and holds the
 * OffersViewModel that feeds them. Two RecyclerViews, a status TextView and two ImageViews are set
 * once by the protected constructor. The static inflate and bind methods delegate to
 * ViewDataBinding with this layout id. setViewModel is left to a subclass, which is where the
 * model gets wired to the views.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.OffersViewModel;
import com.lantarex.tt.R;

public abstract class FragmentOffersBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imvLine1;

  @NonNull
  public final ImageView imvLine2;

  @NonNull
  public final RecyclerView rcvFilter;

  @NonNull
  public final RecyclerView rcvListOffer;

  @NonNull
  public final TextView tvStatusFilter;

  /**
   * Holds the model assigned by setViewModel; getViewModel returns it unchanged, null before any
   * assignment.
   */
  @Bindable
  protected OffersViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observed values the subclass tracks. The views
   * are stored in the order the subclass passes them.
   */
  protected FragmentOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvLine1, ImageView imvLine2, RecyclerView rcvFilter, RecyclerView rcvListOffer,
      TextView tvStatusFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvLine1 = imvLine1;
    this.imvLine2 = imvLine2;
    this.rcvFilter = rcvFilter;
    this.rcvListOffer = rcvListOffer;
    this.tvStatusFilter = tvStatusFilter;
  }

  public abstract void setViewModel(@Nullable OffersViewModel viewModel);

  @Nullable
  public OffersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffersBinding>inflateInternal(inflater, R.layout.fragment_offers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOffersBinding>inflateInternal(inflater, R.layout.fragment_offers, null, false, component);
  }

  public static FragmentOffersBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the superclass result, so view should be the root of a fragment_offers hierarchy.
    return (FragmentOffersBinding)bind(component, view, R.layout.fragment_offers);
  }
}
