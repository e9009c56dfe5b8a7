/*
 * Abstract binding for the business-category filter list item. It exposes the item's single
 * category-name TextView and the bound BusinessCategoryModel, and it offers static factories. Each
 * inflate overload either supplies the default DataBindingComponent or forwards a given one to
 * inflateInternal with item_filter_business_category. bind attaches to a view already inflated
 * from that layout. The subclass implements setModel and the view updates.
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

import com.lantarex.mvvm.repository.model.BusinessCategoryModel;
import com.lantarex.tt.R;

public abstract class ItemFilterBusinessCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtCategoryName;

  @Bindable
  protected BusinessCategoryModel mModel;

  protected ItemFilterBusinessCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCategoryName = txtCategoryName;
  }

  /**
   * The implementation stores the model, sets its dirty bit and schedules a rebind.
   */
  public abstract void setModel(@Nullable BusinessCategoryModel model);

  @Nullable
  public BusinessCategoryModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemFilterBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is false, the inflated view is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFilterBusinessCategoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_filter_business_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (ItemFilterBusinessCategoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_filter_business_category, null, false, component);
  }

  @NonNull
  public static ItemFilterBusinessCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterBusinessCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the given view.
    return (ItemFilterBusinessCategoryBinding) bind(component, view,
        R.layout.item_filter_business_category);
  }
}
