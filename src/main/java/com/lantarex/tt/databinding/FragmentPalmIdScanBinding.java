/*
 * Typed holder for the fragment_palm_id_scan layout. It has a PalmIdView and a TextView, both set
 * once by the protected constructor, plus a slot for a Q5idAuthenticationViewModel. The static
 * inflate and bind methods pass this layout id to ViewDataBinding, which creates the concrete
 * binding. setViewModel is left to that subclass.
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

import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel;
import com.lantarex.tt.R;

import rrb.palm_sdk_core.ui.views.PalmIdView;

public abstract class FragmentPalmIdScanBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final PalmIdView palmIdView;

  @NonNull
  public final TextView txtAlignOnePalm;

  /**
   * Assigned by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected Q5idAuthenticationViewModel mViewModel;

  /**
   * Both view references arrive resolved and, being final, never change afterwards.
   */
  protected FragmentPalmIdScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PalmIdView palmIdView, TextView txtAlignOnePalm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.palmIdView = palmIdView;
    this.txtAlignOnePalm = txtAlignOnePalm;
  }

  public abstract void setViewModel(@Nullable Q5idAuthenticationViewModel viewModel);

  @Nullable
  public Q5idAuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPalmIdScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the new view is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPalmIdScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPalmIdScanBinding>inflateInternal(inflater, R.layout.fragment_palm_id_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPalmIdScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPalmIdScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPalmIdScanBinding>inflateInternal(inflater, R.layout.fragment_palm_id_scan, null, false, component);
  }

  public static FragmentPalmIdScanBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPalmIdScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (FragmentPalmIdScanBinding)bind(component, view, R.layout.fragment_palm_id_scan);
  }
}
