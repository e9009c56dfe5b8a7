/*
 * Declares the binding for the adapter_project_item layout. It exposes eight of the layout's views
 * as non-null final fields and holds one bindable CFProjectModel. Callers get an instance from an
 * inflate or bind factory; each factory ends in ViewDataBinding's inflateInternal or bind with
 * this layout id. The caller then passes the model to setViewModel, which the concrete subclass
 * implements.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.CFProjectModel;
import com.lantarex.tt.R;

public abstract class AdapterProjectItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline cfGuidelineProject;

  @NonNull
  public final ConstraintLayout clCfProjectInfo;

  @NonNull
  public final ConstraintLayout clCfRoot;

  @NonNull
  public final View ilImageProject;

  @NonNull
  public final ConstraintLayout ivOption;

  @NonNull
  public final TextView tvCfBy;

  @NonNull
  public final TextView tvCfMerchantName;

  @NonNull
  public final TextView tvCfProjectName;

  /**
   * Read back by getViewModel. It is null until setViewModel stores a model, and the subclass's
   * setViewModel also marks the binding dirty.
   */
  @Bindable
  protected CFProjectModel mViewModel;

  /**
   * Stores each view exactly as passed. The subclass picks these views by index from its mapped
   * bindings array, so a wrong index there would put the wrong view behind a field.
   */
  protected AdapterProjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline cfGuidelineProject, ConstraintLayout clCfProjectInfo, ConstraintLayout clCfRoot,
      View ilImageProject, ConstraintLayout ivOption, TextView tvCfBy, TextView tvCfMerchantName,
      TextView tvCfProjectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfGuidelineProject = cfGuidelineProject;
    this.clCfProjectInfo = clCfProjectInfo;
    this.clCfRoot = clCfRoot;
    this.ilImageProject = ilImageProject;
    this.ivOption = ivOption;
    this.tvCfBy = tvCfBy;
    this.tvCfMerchantName = tvCfMerchantName;
    this.tvCfProjectName = tvCfProjectName;
  }

  /**
   * The subclass stores the model here and requests a rebind, which pushes the merchant name into
   * tvCfMerchantName.
   */
  public abstract void setViewModel(@Nullable CFProjectModel viewModel);

  @Nullable
  public CFProjectModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_project_item into root, attaching it only when attachToRoot is true, and
    // returns the binding cast to this type.
    return ViewDataBinding.<AdapterProjectItemBinding>inflateInternal(inflater, R.layout.adapter_project_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<AdapterProjectItemBinding>inflateInternal(inflater, R.layout.adapter_project_item, null, false, component);
  }

  public static AdapterProjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterProjectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from adapter_project_item.
    return (AdapterProjectItemBinding)bind(component, view, R.layout.adapter_project_item);
  }
}
