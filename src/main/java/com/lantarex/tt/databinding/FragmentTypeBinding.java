/*
 * Gives typed access to the four views of the fragment_type layout, and provides static entry
 * points that inflate that layout or bind to a view tree already inflated from it. Both paths go
 * through ViewDataBinding, which builds the concrete subclass. That subclass finds the views and
 * hands them to the protected constructor, which fills the final fields once.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentTypeBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView tvDescription;

  @NonNull
  public final AutofitTextView tvEnterCodeToPay;

  /**
   * Only a subclass can call this. It receives views already located in the layout and stores each
   * one once, so the fields are final and are never reassigned afterwards.
   */
  protected FragmentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtCode, ConstraintLayout rootView, AutofitTextView tvDescription,
      AutofitTextView tvEnterCodeToPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCode = edtCode;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvEnterCodeToPay = tvEnterCodeToPay;
  }

  @NonNull
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Callers without a custom binding component use this form; it behaves exactly like the
    // deprecated four-argument overload given the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTypeBinding>inflateInternal(inflater, R.layout.fragment_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout's root is returned detached and its XML layout params are
    // not applied; the caller must add it to a container itself.
    return ViewDataBinding.<FragmentTypeBinding>inflateInternal(inflater, R.layout.fragment_type, null, false, component);
  }

  public static FragmentTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_type, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (FragmentTypeBinding)bind(component, view, R.layout.fragment_type);
  }
}
