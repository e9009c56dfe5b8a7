/*
 * Gives typed access to the program list layout, whose one referenced view is a frame layout.
 * Static inflate methods create the tree of R.layout.activity_program_list, and bind methods
 * attach to an existing one. Both return the concrete binding object, from which callers read
 * flCfProgramContent.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class ActivityProgramListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCfProgramContent;

  /**
   * Called by the concrete subclass with the frame layout found in the tree; the final field then
   * never changes.
   */
  protected ActivityProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCfProgramContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCfProgramContent = flCfProgramContent;
  }

  /**
   * Uses the default component; when attachToRoot is true the new tree is added to root.
   */
  @NonNull
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id picks the tree to build.
    return ViewDataBinding.<ActivityProgramListBinding>inflateInternal(inflater, R.layout.activity_program_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<ActivityProgramListBinding>inflateInternal(inflater, R.layout.activity_program_list, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_program_list, using the default component.
   */
  public static ActivityProgramListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityProgramListBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared lookup returns the general binding type, so its result is cast here.
    return (ActivityProgramListBinding)bind(component, view, R.layout.activity_program_list);
  }
}
