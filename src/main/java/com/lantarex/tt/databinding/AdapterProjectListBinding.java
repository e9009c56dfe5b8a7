/*
 * Declares the binding for the adapter_project_list layout. It exposes its progress bar and two
 * text views as fields and holds one bindable CFProjectModel in mModel. The inflate and bind
 * factories all end in ViewDataBinding's inflateInternal or bind with this layout id; the shorter
 * overloads supply DataBindingUtil's default component. setModel is left to the subclass, which
 * stores the model and schedules a pass that fills the row's views from it.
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

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.lantarex.mvvm.repository.model.CFProjectModel;
import com.lantarex.tt.R;

public abstract class AdapterProjectListBinding extends ViewDataBinding {
  @NonNull
  public final AnimateHorizontalProgressBar animateProgressBar;

  @NonNull
  public final TextView tvNameProject;

  @NonNull
  public final TextView tvTitle;

  /**
   * Returned by getModel, and null until setModel has run.
   */
  @Bindable
  protected CFProjectModel mModel;

  /**
   * The subclass passes views taken from its bindings array: slot 7 as the progress bar, slot 3 as
   * tvNameProject and slot 2 as tvTitle.
   */
  protected AdapterProjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnimateHorizontalProgressBar animateProgressBar, TextView tvNameProject, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animateProgressBar = animateProgressBar;
    this.tvNameProject = tvNameProject;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implements this by storing the model, raising dirty bit 0x1 and requesting a
   * rebind.
   */
  public abstract void setModel(@Nullable CFProjectModel model);

  @Nullable
  public CFProjectModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_project_list into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<AdapterProjectListBinding>inflateInternal(inflater, R.layout.adapter_project_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<AdapterProjectListBinding>inflateInternal(inflater, R.layout.adapter_project_list, null, false, component);
  }

  public static AdapterProjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterProjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from adapter_project_list.
    return (AdapterProjectListBinding)bind(component, view, R.layout.adapter_project_list);
  }
}
