/*
 * Declares the typed view handles and the model slot for the offer category item layout. It also
 * offers static entry points that inflate that layout, or bind an existing view, and return the
 * matching binding. Every inflate and bind overload ends in ViewDataBinding, either directly with
 * the layout id or after first filling in the default binding component. The concrete subclass
 * supplies the views and implements setModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.OfferCatergory;
import com.lantarex.tt.R;

public abstract class ItemOfferCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds whatever setModel stored; getModel returns it as is, null until one is set.
   */
  @Bindable
  protected OfferCatergory mModel;

  /**
   * The subclass constructor hands in the views already cast from its slot array; _localFieldCount
   * is the number of observable fields tracked.
   */
  protected ItemOfferCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCategory, ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCategory = ivCategory;
    this.rootView = rootView;
  }

  public abstract void setModel(@Nullable OfferCatergory Model);

  @Nullable
  public OfferCatergory getModel() {
    return mModel;
  }

  @NonNull
  public static ItemOfferCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemOfferCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new view tree comes back detached.
    return ViewDataBinding.<ItemOfferCategoryBinding>inflateInternal(inflater, R.layout.item_offer_category, null, false, component);
  }

  @NonNull
  public static ItemOfferCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemOfferCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfferCategoryBinding>inflateInternal(inflater, R.layout.item_offer_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfferCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemOfferCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_offer_category.
    return (ItemOfferCategoryBinding)bind(component, view, R.layout.item_offer_category);
  }
}
