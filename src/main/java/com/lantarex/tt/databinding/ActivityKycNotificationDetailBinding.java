/*
 * Gives typed access to four views of the activity_kyc_notification_detail layout (a button, a
 * scroll view and two text views) plus an EmptyViewModel slot. Static inflate and bind helpers
 * create the concrete binding through ViewDataBinding. Subclasses pass the views into the
 * constructor and implement setViewModel, and getViewModel returns whatever was stored. The
 * overloads without a component forward to the deprecated ones with DataBindingUtil's default
 * component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.EmptyViewModel;
import com.lantarex.tt.R;

public abstract class ActivityKycNotificationDetailBinding extends ViewDataBinding {
  /**
   * Holds the model passed to setViewModel. This class only reads it back in getViewModel.
   */
  @Bindable
  protected EmptyViewModel mViewModel;

  @NonNull
  public final Button btnViewYourKyc;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvContentKycNotificationDetail;

  @NonNull
  public final TextView tvTitleKycNotificationDetail;

  /**
   * The views arrive after the local field count in alphabetical order of field name, and are kept
   * final for the life of the binding.
   */
  protected ActivityKycNotificationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnViewYourKyc, ScrollView scrollContent,
      TextView tvContentKycNotificationDetail, TextView tvTitleKycNotificationDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewYourKyc = btnViewYourKyc;
    this.scrollContent = scrollContent;
    this.tvContentKycNotificationDetail = tvContentKycNotificationDetail;
    this.tvTitleKycNotificationDetail = tvTitleKycNotificationDetail;
  }

  public EmptyViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable EmptyViewModel viewModel);

  @NonNull
  public static ActivityKycNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKycNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view, which is attached only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityKycNotificationDetailBinding>inflateInternal(inflater, R.layout.activity_kyc_notification_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKycNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKycNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the root view comes back detached and without params from a parent.
    return ViewDataBinding.<ActivityKycNotificationDetailBinding>inflateInternal(inflater, R.layout.activity_kyc_notification_detail, null, false, component);
  }

  public static ActivityKycNotificationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKycNotificationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view instead of inflating one. The cast assumes that view was inflated
    // from activity_kyc_notification_detail.
    return (ActivityKycNotificationDetailBinding)bind(component, view, R.layout.activity_kyc_notification_detail);
  }
}
