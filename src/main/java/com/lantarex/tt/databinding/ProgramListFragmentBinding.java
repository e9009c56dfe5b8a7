/*
 * Gives typed access to the program list screen: a search view typed only as View, a RecyclerView
 * named rcvProgramList and a TextView named tvNoProgram. The inflate and bind factories all
 * resolve to ViewDataBinding with R.layout.program_list_fragment, supplying
 * DataBindingUtil.getDefaultComponent() when no component is given. The class declares no binding
 * variables.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.tt.R;

public abstract class ProgramListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View cfEdtSearchProgram;

  @NonNull
  public final RecyclerView rcvProgramList;

  @NonNull
  public final TextView tvNoProgram;

  /**
   * Stores the three views in the order a concrete subclass passes them; cfEdtSearchProgram is
   * kept as a plain View, so callers must cast it to reach a narrower type.
   */
  protected ProgramListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cfEdtSearchProgram, RecyclerView rcvProgramList, TextView tvNoProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cfEdtSearchProgram = cfEdtSearchProgram;
    this.rcvProgramList = rcvProgramList;
    this.tvNoProgram = tvNoProgram;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the new tree stays unattached.
   */
  @NonNull
  public static ProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgramListFragmentBinding>inflateInternal(inflater, R.layout.program_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgramListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgramListFragmentBinding>inflateInternal(inflater, R.layout.program_list_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout; the overload below casts the result, which
   * assumes the view came from program_list_fragment.
   */
  public static ProgramListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgramListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgramListFragmentBinding)bind(component, view, R.layout.program_list_fragment);
  }
}
