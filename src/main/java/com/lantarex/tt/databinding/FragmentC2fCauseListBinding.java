/*
 * Gives typed access to the four views of the fragment_c2f_cause_list layout and static ways to
 * get hold of them. The inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that is already inflated.
 * The shorter forms fill in DataBindingUtil's default component, then delegate to the forms that
 * take one. The layout declares no variables, so the final view fields are the whole public
 * surface.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.tt.R;

public abstract class FragmentC2fCauseListBinding extends ViewDataBinding {
  @NonNull
  public final View cfEdtSearch;

  @NonNull
  public final ConstraintLayout clCauseListRoot;

  @NonNull
  public final RecyclerView rcvProjectList;

  @NonNull
  public final TextView tvCfNoItem;

  /**
   * Takes the views the subclass has already located in the inflated tree and stores them in final
   * fields, so they stay fixed for the life of the binding.
   */
  protected FragmentC2fCauseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cfEdtSearch, ConstraintLayout clCauseListRoot, RecyclerView rcvProjectList,
      TextView tvCfNoItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfEdtSearch = cfEdtSearch;
    this.clCauseListRoot = clCauseListRoot;
    this.rcvProjectList = rcvProjectList;
    this.tvCfNoItem = tvCfNoItem;
  }

  @NonNull
  public static FragmentC2fCauseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root only lends layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentC2fCauseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentC2fCauseListBinding>inflateInternal(inflater, R.layout.fragment_c2f_cause_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentC2fCauseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentC2fCauseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent layout parameters and is
    // attached nowhere; the caller must add it.
    return ViewDataBinding.<FragmentC2fCauseListBinding>inflateInternal(inflater, R.layout.fragment_c2f_cause_list, null, false, component);
  }

  public static FragmentC2fCauseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentC2fCauseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to this binding type.
    return (FragmentC2fCauseListBinding)bind(component, view, R.layout.fragment_c2f_cause_list);
  }
}
