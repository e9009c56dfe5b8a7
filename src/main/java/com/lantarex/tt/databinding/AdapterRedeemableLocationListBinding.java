/*
 * Declares the typed binding for the adapter_redeemable_location_list layout, which holds a
 * RedeemableLocation model and offers static inflate and bind factories. The overloads without a
 * component pass DataBindingUtil's default component to their deprecated counterparts. Those hand
 * this layout id to ViewDataBinding's inflateInternal or bind, which return the concrete subclass
 * that implements setModel.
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

import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.tt.R;

public abstract class AdapterRedeemableLocationListBinding extends ViewDataBinding {
  /**
   * Bindable model returned by getModel; the subclass assigns it in setModel before marking it
   * dirty.
   */
  @Bindable
  protected RedeemableLocation mModel;

  protected AdapterRedeemableLocationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the model, flags it dirty and requests a rebind; a null model leaves the
   * bound text null.
   */
  public abstract void setModel(@Nullable RedeemableLocation Model);

  @Nullable
  public RedeemableLocation getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterRedeemableLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the view is inflated without a parent, and attachToRoot has an effect only
    // when a root is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRedeemableLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterRedeemableLocationListBinding>inflateInternal(inflater, R.layout.adapter_redeemable_location_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRedeemableLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRedeemableLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is always null and attach is false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<AdapterRedeemableLocationListBinding>inflateInternal(inflater, R.layout.adapter_redeemable_location_list, null, false, component);
  }

  @NonNull
  public static AdapterRedeemableLocationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRedeemableLocationListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if the view was inflated from this
    // layout.
    return (AdapterRedeemableLocationListBinding)bind(component, view, R.layout.adapter_redeemable_location_list);
  }
}
