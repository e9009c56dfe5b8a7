/*
 * Binding holder for the adapter_note layout: it exposes two TextViews as final fields and keeps
 * the Attribute model set on it. The static inflate and bind factories build it from that layout
 * id through ViewDataBinding, and a concrete subclass implements setModel to store the attribute
 * and schedule the update of the views.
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

import com.lantarex.mvvm.repository.model.Attribute;
import com.lantarex.tt.R;

public abstract class AdapterNoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNamedNote;

  @NonNull
  public final TextView tvValueNote;

  /**
   * Attribute last passed to setModel, null until one is set.
   */
  @Bindable
  protected Attribute mModel;

  /**
   * Takes the two text views already located by the subclass; _localFieldCount is the number of
   * observable values the subclass watches.
   */
  protected AdapterNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNamedNote, TextView tvValueNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNamedNote = tvNamedNote;
    this.tvValueNote = tvValueNote;
  }

  /**
   * Implementations store the attribute and request a rebind instead of writing the text views at
   * once.
   */
  public abstract void setModel(@Nullable Attribute model);

  @Nullable
  public Attribute getModel() {
    return mModel;
  }

  /**
   * Inflates under root with the default binding component.
   */
  @NonNull
  public static AdapterNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterNoteBinding>inflateInternal(inflater, R.layout.adapter_note, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static AdapterNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterNoteBinding>inflateInternal(inflater, R.layout.adapter_note, null, false, component);
  }

  @NonNull
  public static AdapterNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit binding component; bind(view) passes the default one.
   */
  @NonNull
  @Deprecated
  public static AdapterNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterNoteBinding)bind(component, view, R.layout.adapter_note);
  }
}
