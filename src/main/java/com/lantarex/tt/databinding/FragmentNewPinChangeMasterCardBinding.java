/*
 * Holds typed references to the views of the PIN change layout, along with static factories that
 * inflate the layout or attach to an already inflated view. It declares no binding variable, so
 * once constructed it carries only the stored views, which a subclass supplies through the
 * protected constructor. Each overload without a component argument uses
 * DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_new_pin_change_master_card.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class FragmentNewPinChangeMasterCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPinContinue;

  /**
   * Editable text view. This class only keeps the reference and attaches no listener to it.
   */
  @NonNull
  public final EditText edtUpdatePin;

  /**
   * ivDot1 to ivDot4 and tvPin1 to tvPin4 form two sets of four, with one field per view in the
   * layout.
   */
  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDot3;

  @NonNull
  public final ImageView ivDot4;

  @NonNull
  public final LinearLayout llConfirmPinCode;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final RelativeLayout rlVerifyPin;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvPin1;

  @NonNull
  public final TextView tvPin2;

  @NonNull
  public final TextView tvPin3;

  @NonNull
  public final TextView tvPin4;

  @NonNull
  public final TextView tvPinNote;

  @NonNull
  public final TextView tvUpdatePin;

  @NonNull
  public final LinearLayout viewBottom;

  protected FragmentNewPinChangeMasterCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnPinContinue, EditText edtUpdatePin, ImageView ivDot1,
      ImageView ivDot2, ImageView ivDot3, ImageView ivDot4, LinearLayout llConfirmPinCode,
      NestedScrollView nsvRoot, RelativeLayout rlVerifyPin, RelativeLayout rootView,
      TextView tvForgotPin, TextView tvPin1, TextView tvPin2, TextView tvPin3, TextView tvPin4,
      TextView tvPinNote, TextView tvUpdatePin, LinearLayout viewBottom) {
    // The base class sizes its observed-field table from _localFieldCount. The eighteen views are
    // then stored in parameter order. Many parameters share the TextView type, so a swapped
    // argument in a subclass call still compiles and points a field at the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPinContinue = btnPinContinue;
    this.edtUpdatePin = edtUpdatePin;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.llConfirmPinCode = llConfirmPinCode;
    this.nsvRoot = nsvRoot;
    this.rlVerifyPin = rlVerifyPin;
    this.rootView = rootView;
    this.tvForgotPin = tvForgotPin;
    this.tvPin1 = tvPin1;
    this.tvPin2 = tvPin2;
    this.tvPin3 = tvPin3;
    this.tvPin4 = tvPin4;
    this.tvPinNote = tvPinNote;
    this.tvUpdatePin = tvUpdatePin;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static FragmentNewPinChangeMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the usual inflater rule: when it is true, the inflated views are added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  @NonNull
  public static FragmentNewPinChangeMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_new_pin_change_master_card and returns its binding as this type through
    // the explicit type argument.
    return ViewDataBinding.<FragmentNewPinChangeMasterCardBinding>inflateInternal(inflater, R.layout.fragment_new_pin_change_master_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewPinChangeMasterCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, passing root null and attachToRoot false through the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  @NonNull
  public static FragmentNewPinChangeMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewPinChangeMasterCardBinding>inflateInternal(inflater, R.layout.fragment_new_pin_change_master_card, null, false, component);
  }

  public static FragmentNewPinChangeMasterCardBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object.
   * Use data binding default component.
   */
  @Deprecated
  public static FragmentNewPinChangeMasterCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to come from fragment_new_pin_change_master_card.
    return (FragmentNewPinChangeMasterCardBinding)bind(component, view, R.layout.fragment_new_pin_change_master_card);
  }
}
