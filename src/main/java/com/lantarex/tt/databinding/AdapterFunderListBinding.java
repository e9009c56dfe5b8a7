/*
 * Declares the funder list row binding for adapter_funder_list, with one bindable FunderModel and
 * factories that inflate or bind that layout. No views are exposed as fields; the subclass keeps
 * its own private references and fills them from the model. setModel is abstract, and getModel
 * returns the last value set, which may be null.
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

import com.lantarex.mvvm.repository.model.FunderModel;
import com.lantarex.tt.R;

public abstract class AdapterFunderListBinding extends ViewDataBinding {
  @Bindable
  protected FunderModel mModel;

  /**
   * Takes no view arguments; the subclass locates the three views itself.
   */
  protected AdapterFunderListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable FunderModel model);

  @Nullable
  public FunderModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterFunderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFunderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFunderListBinding>inflateInternal(inflater, R.layout.adapter_funder_list, null, false, component);
  }

  /**
   * Passing the parent with attachToRoot false resolves the root's layout params against it
   * without adding the view.
   */
  @NonNull
  public static AdapterFunderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFunderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFunderListBinding>inflateInternal(inflater, R.layout.adapter_funder_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFunderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFunderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is adapter_funder_list.
    return (AdapterFunderListBinding)bind(component, view, R.layout.adapter_funder_list);
  }
}
