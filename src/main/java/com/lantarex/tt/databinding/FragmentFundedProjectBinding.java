/*
 * Declares the public view fields and the view-model property of the funded-project screen's
 * binding, plus the static factories that create it from the fragment_funded_project layout. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * matching deprecated overload, which does the work.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;

public abstract class FragmentFundedProjectBinding extends ViewDataBinding {
  @NonNull
  public final View includeSearchProject;

  @NonNull
  public final RecyclerView rcvProjectsList;

  @NonNull
  public final TextView tvEmptyResult;

  /**
   * Set by the subclass's setViewModel; getViewModel returns whatever was set last, which may be
   * null.
   */
  @Bindable
  protected ProjectListViewModel mViewModel;

  protected FragmentFundedProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View includeSearchProject, RecyclerView rcvProjectsList, TextView tvEmptyResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeSearchProject = includeSearchProject;
    this.rcvProjectsList = rcvProjectsList;
    this.tvEmptyResult = tvEmptyResult;
  }

  public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

  @Nullable
  public ProjectListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFundedProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFundedProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; with attachToRoot false, root
    // only supplies the layout parameters.
    return ViewDataBinding.<FragmentFundedProjectBinding>inflateInternal(inflater, R.layout.fragment_funded_project, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFundedProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFundedProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the inflated root gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentFundedProjectBinding>inflateInternal(inflater, R.layout.fragment_funded_project, null, false, component);
  }

  public static FragmentFundedProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFundedProjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_funded_project layout, because the cast assumes the
    // binding found for it is of this type.
    return (FragmentFundedProjectBinding)bind(component, view, R.layout.fragment_funded_project);
  }
}
