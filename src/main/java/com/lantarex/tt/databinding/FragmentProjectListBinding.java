/*
 * Gives typed access to the views of the fragment_project_list layout, including its custom
 * navigation-state layouts and view pager, and holds a ProjectListViewModel variable. The inflate
 * and bind factories all reach ViewDataBinding.inflateInternal or bind with the
 * fragment_project_list layout id. The base class then builds the concrete subclass, which passes
 * the located views to the protected constructor. That subclass also writes mViewModel in
 * setViewModel and reads it during its binding pass.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;

public abstract class FragmentProjectListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView nsImgLineCp;

  @NonNull
  public final ImageView nsImgLineFp;

  @NonNull
  public final TextView nsTvCurrentProject;

  @NonNull
  public final TextView nsTvFundedProject;

  @NonNull
  public final NavigationStateConstraintLayout nsclContent;

  @NonNull
  public final NavigationStateLinearLayout nsllCurrentProject;

  @NonNull
  public final NavigationStateLinearLayout nsllFundedProject;

  @NonNull
  public final CustomViewPager projectListViewpager;

  @NonNull
  public final TextView tvProgramName;

  /**
   * Set through the subclass's setViewModel and read there when binding the program name;
   * getViewModel returns whatever was last set, null before any call.
   */
  @Bindable
  protected ProjectListViewModel mViewModel;

  /**
   * Stores the views that the subclass located in the inflated tree. _localFieldCount reports how
   * many observable fields the subclass watches, so the base class can keep one observer per
   * field.
   */
  protected FragmentProjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView nsImgLineCp, ImageView nsImgLineFp, TextView nsTvCurrentProject,
      TextView nsTvFundedProject, NavigationStateConstraintLayout nsclContent,
      NavigationStateLinearLayout nsllCurrentProject, NavigationStateLinearLayout nsllFundedProject,
      CustomViewPager projectListViewpager, TextView tvProgramName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsImgLineCp = nsImgLineCp;
    this.nsImgLineFp = nsImgLineFp;
    this.nsTvCurrentProject = nsTvCurrentProject;
    this.nsTvFundedProject = nsTvFundedProject;
    this.nsclContent = nsclContent;
    this.nsllCurrentProject = nsllCurrentProject;
    this.nsllFundedProject = nsllFundedProject;
    this.projectListViewpager = projectListViewpager;
    this.tvProgramName = tvProgramName;
  }

  public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

  @Nullable
  public ProjectListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only lends layout parameters unless attachToRoot is true, in which case the new tree is
    // added to it.
    return ViewDataBinding.<FragmentProjectListBinding>inflateInternal(inflater, R.layout.fragment_project_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentProjectListBinding>inflateInternal(inflater, R.layout.fragment_project_list, null, false, component);
  }

  public static FragmentProjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_project_list tree; otherwise the base bind finds no
    // binding for the layout id and the cast cannot hold.
    return (FragmentProjectListBinding)bind(component, view, R.layout.fragment_project_list);
  }
}
