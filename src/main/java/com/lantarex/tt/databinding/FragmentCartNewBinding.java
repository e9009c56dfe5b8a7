/*
 * Declares the typed view of the fragment_cart_new layout: one public field for the empty-cart
 * label, a bindable MyCartViewModel slot, and static inflate and bind entry points. setViewModel
 * is abstract so the concrete subclass can both store the model and schedule a rebind, while
 * getViewModel only reads the stored field. The inflate and bind overloads pass DataBindingUtil's
 * default component to ViewDataBinding unless the caller supplies one.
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

import com.lantarex.mvvm.viewmodel.MyCartViewModel;
import com.lantarex.tt.R;

public abstract class FragmentCartNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLabelYourCartEmpty;

  /**
   * Written by the subclass's setViewModel and null until a model is set.
   */
  @Bindable
  protected MyCartViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable values the subclass may
   * register.
   */
  protected FragmentCartNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLabelYourCartEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabelYourCartEmpty = tvLabelYourCartEmpty;
  }

  /**
   * An implementation must mark the model-dependent bindings dirty, not just assign the field, or
   * the views keep showing the old model.
   */
  public abstract void setViewModel(@Nullable MyCartViewModel viewModel);

  @Nullable
  public MyCartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCartNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCartNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCartNewBinding>inflateInternal(inflater, R.layout.fragment_cart_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCartNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCartNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and not attached; the caller adds the returned root itself.
    return ViewDataBinding.<FragmentCartNewBinding>inflateInternal(inflater, R.layout.fragment_cart_new, null, false, component);
  }

  public static FragmentCartNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCartNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_cart_new.
    return (FragmentCartNewBinding)bind(component, view, R.layout.fragment_cart_new);
  }
}
