/*
 * Holds typed references to the views of the request_program_info_fragment layout: the name, email
 * and message fields, their labels, a title and a send label. No model variable is declared, so
 * nothing is copied into these views by binding; callers read and write them directly. The static
 * inflate and bind factories end in ViewDataBinding, using the default binding component when none
 * is given.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RequestProgramInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlRequestProgramRoot;

  @NonNull
  public final EditText edtProgramEmail;

  @NonNull
  public final EditText edtProgramMessage;

  @NonNull
  public final EditText edtProgramName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgramSend;

  @NonNull
  public final TextView tvRequestProgram;

  /**
   * Receives the views already cast by the subclass from its bindings array, in the order listed
   * here. _localFieldCount is 0 because no observable fields exist.
   */
  protected RequestProgramInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ctlRequestProgramRoot, EditText edtProgramEmail,
      EditText edtProgramMessage, EditText edtProgramName, TextView tvEmail, TextView tvMessage,
      TextView tvName, TextView tvProgramSend, TextView tvRequestProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlRequestProgramRoot = ctlRequestProgramRoot;
    this.edtProgramEmail = edtProgramEmail;
    this.edtProgramMessage = edtProgramMessage;
    this.edtProgramName = edtProgramName;
    this.tvEmail = tvEmail;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvProgramSend = tvProgramSend;
    this.tvRequestProgram = tvRequestProgram;
  }

  @NonNull
  public static RequestProgramInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestProgramInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates request_program_info_fragment under root. When attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<RequestProgramInfoFragmentBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.request_program_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RequestProgramInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the returned view is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestProgramInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root, so the layout's root element gets no parent layout parameters.
    return ViewDataBinding.<RequestProgramInfoFragmentBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.request_program_info_fragment, null, false, component);
  }

  public static RequestProgramInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestProgramInfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from request_program_info_fragment.
    return (RequestProgramInfoFragmentBinding)bind(component, view, com.lantarex.tt.R.layout.request_program_info_fragment);
  }
}
