/*
 * Declares the binding for the adapter_category layout, with a single TextView and a CategoryItem
 * slot. Instances come from the inflate or bind factories. The item is set through setModel, which
 * a subclass implements, and is read back through getModel.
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

import com.lantarex.mvvm.repository.model.CategoryItem;
import com.lantarex.tt.R;

@SuppressWarnings("unchecked")
public abstract class AdapterCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategoryName;

  @Bindable
  protected CategoryItem mModel;

  protected AdapterCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategoryName = tvCategoryName;
  }

  /**
   * The subclass decides whether a new item marks the binding dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable CategoryItem model);

  /**
   * Null until setModel has run with a non-null item.
   */
  @Nullable
  public CategoryItem getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false gives the root the parent's layout params without
    // adding it to that parent.
    return ViewDataBinding.<AdapterCategoryBinding>inflateInternal(inflater, R.layout.adapter_category, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, no layout params are created for the root view.
    return ViewDataBinding.<AdapterCategoryBinding>inflateInternal(inflater, R.layout.adapter_category, null, false, component);
  }

  public static AdapterCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from adapter_category.
    return (AdapterCategoryBinding)bind(component, view, R.layout.adapter_category);
  }
}
