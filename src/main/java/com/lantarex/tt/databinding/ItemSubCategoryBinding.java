/*
 * Declares the typed view holder for the item_sub_category layout: one TextView reference and a
 * bindable OfferCatergory model that a concrete subclass turns into text. Callers get an instance
 * through an inflate overload, which creates the view hierarchy, or through bind, which wraps an
 * already inflated view. The shorter overloads forward to the component-taking ones with
 * DataBindingUtil's default component.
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

import com.lantarex.mvvm.repository.model.OfferCatergory;
import com.lantarex.tt.R;

public abstract class ItemSubCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubCategory;

  /**
   * Set through the abstract setModel, so the subclass can mark the binding dirty at the same
   * moment. getModel just reads it back and returns null until a model has been set.
   */
  @Bindable
  protected OfferCatergory mModel;

  protected ItemSubCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSubCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubCategory = tvSubCategory;
  }

  public abstract void setModel(@Nullable OfferCatergory model);

  @Nullable
  public OfferCatergory getModel() {
    return mModel;
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubCategoryBinding>inflateInternal(inflater, R.layout.item_sub_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the new root detached. No parent layout
    // parameters are applied, and the caller must add the view itself.
    return ViewDataBinding.<ItemSubCategoryBinding>inflateInternal(inflater, R.layout.item_sub_category, null, false, component);
  }

  public static ItemSubCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubCategoryBinding)bind(component, view, R.layout.item_sub_category);
  }
}
