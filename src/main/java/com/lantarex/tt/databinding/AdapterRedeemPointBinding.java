/*
 * Declares the binding for the adapter_redeem_point layout. It exposes four text views and holds
 * one bindable RedeemHistoryModel in mModel. The inflate and bind factories all end in
 * ViewDataBinding's inflateInternal or bind with this layout id; the shorter overloads supply
 * DataBindingUtil's default component. setModel is left to the subclass, which stores the model
 * and schedules a pass that writes the amount, date, points used and status.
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

import com.lantarex.mvvm.repository.model.RedeemHistoryModel;
import com.lantarex.tt.R;

public abstract class AdapterRedeemPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPointUsed;

  @NonNull
  public final TextView tvStatus;

  /**
   * Returned by getModel, and null until setModel has run.
   */
  @Bindable
  protected RedeemHistoryModel mModel;

  /**
   * The subclass passes the views from bindings slots 1, 3, 2 and 4, in that argument order.
   */
  protected AdapterRedeemPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount, TextView tvDate, TextView tvPointUsed, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvPointUsed = tvPointUsed;
    this.tvStatus = tvStatus;
  }

  /**
   * The subclass implements this by storing the model, raising dirty bit 0x1 and requesting a
   * rebind.
   */
  public abstract void setModel(@Nullable RedeemHistoryModel model);

  @Nullable
  public RedeemHistoryModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_redeem_point into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<AdapterRedeemPointBinding>inflateInternal(inflater, R.layout.adapter_redeem_point, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRedeemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<AdapterRedeemPointBinding>inflateInternal(inflater, R.layout.adapter_redeem_point, null, false, component);
  }

  public static AdapterRedeemPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterRedeemPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from adapter_redeem_point.
    return (AdapterRedeemPointBinding)bind(component, view, R.layout.adapter_redeem_point);
  }
}
