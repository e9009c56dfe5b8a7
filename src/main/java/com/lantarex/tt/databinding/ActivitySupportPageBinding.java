/*
 * Gives typed access to the views of the support page layout and to its bound
 * SupportPageViewModel. A concrete subclass supplies every view through the protected constructor
 * and implements setViewModel. The static inflate and bind methods create an instance for
 * activity_support_page, or attach one to an already inflated view. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take an
 * Object component, so each operation runs through one path.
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

import com.lantarex.mvvm.viewmodel.SupportPageViewModel;
import com.lantarex.tt.R;

/**
 * Callers hold this abstract type and reach views through its final fields, while the subclass
 * owns view lookup and the work of copying values into views.
 */
public abstract class ActivitySupportPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSupportCall;

  @NonNull
  public final ImageView ivSupportMail;

  @NonNull
  public final ImageView ivSupportMessage;

  @NonNull
  public final TextView tvCallSupportTime;

  @NonNull
  public final TextView tvCallUs;

  @NonNull
  public final TextView tvMailSupport;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvMailUsValue;

  @NonNull
  public final TextView tvMessageSupport;

  @NonNull
  public final TextView tvMessageSupportTime;

  @NonNull
  public final TextView tvMessageUs;

  @NonNull
  public final TextView tvMessageUsValue;

  @NonNull
  public final TextView tvPhoneCallValue;

  @NonNull
  public final TextView tvSpeakSupport;

  @NonNull
  public final View viewCallUs;

  @NonNull
  public final View viewMailUs;

  @NonNull
  public final View viewMessageUs;

  /**
   * Null until setViewModel stores a model; protected so the subclass can write it, and read back
   * through getViewModel.
   */
  @Bindable
  protected SupportPageViewModel mViewModel;

  /**
   * Each view is assigned once, because the fields are final. The subclass decides which mapped
   * slot feeds each parameter, so its arguments must follow this parameter order. _localFieldCount
   * tells ViewDataBinding how many observable fields the subclass may register.
   */
  protected ActivitySupportPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSupportCall, ImageView ivSupportMail, ImageView ivSupportMessage,
      TextView tvCallSupportTime, TextView tvCallUs, TextView tvMailSupport, TextView tvMailUs,
      TextView tvMailUsValue, TextView tvMessageSupport, TextView tvMessageSupportTime,
      TextView tvMessageUs, TextView tvMessageUsValue, TextView tvPhoneCallValue,
      TextView tvSpeakSupport, View viewCallUs, View viewMailUs, View viewMessageUs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSupportCall = ivSupportCall;
    this.ivSupportMail = ivSupportMail;
    this.ivSupportMessage = ivSupportMessage;
    this.tvCallSupportTime = tvCallSupportTime;
    this.tvCallUs = tvCallUs;
    this.tvMailSupport = tvMailSupport;
    this.tvMailUs = tvMailUs;
    this.tvMailUsValue = tvMailUsValue;
    this.tvMessageSupport = tvMessageSupport;
    this.tvMessageSupportTime = tvMessageSupportTime;
    this.tvMessageUs = tvMessageUs;
    this.tvMessageUsValue = tvMessageUsValue;
    this.tvPhoneCallValue = tvPhoneCallValue;
    this.tvSpeakSupport = tvSpeakSupport;
    this.viewCallUs = viewCallUs;
    this.viewMailUs = viewMailUs;
    this.viewMessageUs = viewMessageUs;
  }

  /**
   * The subclass stores the model and schedules a rebind. Passing null clears the bound model.
   */
  public abstract void setViewModel(@Nullable SupportPageViewModel viewModel);

  @Nullable
  public SupportPageViewModel getViewModel() {
    // Returns null until a model has been set, or after null was set.
    return mViewModel;
  }

  @NonNull
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this overload and the four-argument
    // one share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_support_page, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_support_page under root, attaches it only when
    // attachToRoot is true, and returns the binding made for it.
    return ViewDataBinding.<ActivitySupportPageBinding>inflateInternal(inflater, R.layout.activity_support_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_support_page, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySupportPageBinding>inflateInternal(inflater, R.layout.activity_support_page, null, false, component);
  }

  public static ActivitySupportPageBinding bind(@NonNull View view) {
    // Uses the default component so that binding an existing view goes through the same path as
    // the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySupportPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind is always given this layout's id.
    return (ActivitySupportPageBinding)bind(component, view, R.layout.activity_support_page);
  }
}
