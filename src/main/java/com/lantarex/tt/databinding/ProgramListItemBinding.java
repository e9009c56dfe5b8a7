/*
 * Binds the program_list_item layout to a ProgramModel by holding typed references to its views
 * and the current model. The static inflate and bind factories all end in ViewDataBinding, using
 * the default binding component when none is given. The concrete subclass supplies setModel and
 * copies model values into these views on rebind, so callers go through the factories and then set
 * the model.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ProgramModel;

public abstract class ProgramListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlProgramListRoot;

  @NonNull
  public final ImageView ivProgram;

  @NonNull
  public final TextView tvProgramAddress;

  @NonNull
  public final TextView tvProgramEmail;

  @NonNull
  public final TextView tvProgramHelpline;

  @NonNull
  public final TextView tvProgramHelplineValue;

  @NonNull
  public final TextView tvProgramName;

  @Bindable
  protected ProgramModel mModel;

  /**
   * Receives views the subclass has already resolved from its bindings array. _localFieldCount is
   * how many observable fields the binding tracks, which the subclass sets to 0.
   */
  protected ProgramListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ctlProgramListRoot, ImageView ivProgram, TextView tvProgramAddress,
      TextView tvProgramEmail, TextView tvProgramHelpline, TextView tvProgramHelplineValue,
      TextView tvProgramName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlProgramListRoot = ctlProgramListRoot;
    this.ivProgram = ivProgram;
    this.tvProgramAddress = tvProgramAddress;
    this.tvProgramEmail = tvProgramEmail;
    this.tvProgramHelpline = tvProgramHelpline;
    this.tvProgramHelplineValue = tvProgramHelplineValue;
    this.tvProgramName = tvProgramName;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind. A null model clears the
   * bound views.
   */
  public abstract void setModel(@Nullable ProgramModel model);

  @Nullable
  public ProgramModel getModel() {
    return mModel;
  }

  @NonNull
  public static ProgramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates program_list_item under root and wraps it in this binding type.
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ProgramListItemBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.program_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProgramListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned view is detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<ProgramListItemBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.program_list_item, null, false, component);
  }

  public static ProgramListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgramListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from program_list_item. The cast holds only if the view came
    // from that layout.
    return (ProgramListItemBinding)bind(component, view, com.lantarex.tt.R.layout.program_list_item);
  }
}
