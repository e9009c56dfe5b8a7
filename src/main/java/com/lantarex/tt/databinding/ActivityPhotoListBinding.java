/*
 * Gives typed access to the views of the photo list layout: a grid control and the nested scroll
 * view that holds it. The static inflate methods build the view tree from
 * R.layout.activity_photo_list, and the bind methods attach to a tree that already exists. Both
 * return the concrete binding object for that layout, and callers then read the two final view
 * fields.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.customcontrol.ExpandeGridview;
import com.lantarex.tt.R;

public abstract class ActivityPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final ExpandeGridview gvPhotoList;

  @NonNull
  public final NestedScrollView nestedSvHome;

  /**
   * Only subclasses call this, passing the views they found in the inflated tree. The fields are
   * final, so these references never change after construction.
   */
  protected ActivityPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandeGridview gvPhotoList, NestedScrollView nestedSvHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvPhotoList = gvPhotoList;
    this.nestedSvHome = nestedSvHome;
  }

  /**
   * Uses the default component. With attachToRoot true the new tree is added to root; with a null
   * root no parent supplies layout parameters.
   */
  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id picks which tree is built and which
    // binding type comes back.
    return ViewDataBinding.<ActivityPhotoListBinding>inflateInternal(inflater, R.layout.activity_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoListBinding>inflateInternal(inflater, R.layout.activity_photo_list, null, false, component);
  }

  /**
   * Binds to a view that was inflated from activity_photo_list, using the default component.
   */
  public static ActivityPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared lookup returns the general binding type, so its result is cast here.
    return (ActivityPhotoListBinding)bind(component, view, R.layout.activity_photo_list);
  }
}
