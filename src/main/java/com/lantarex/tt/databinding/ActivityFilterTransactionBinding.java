/*
 * Declares the typed view holder for the transaction filter layout, exposing nineteen non-null
 * view references (buttons, four status radio buttons and their group, two constraint groups, two
 * arrow icons and seven text views) plus a bindable FilterTransactionViewModel. Static inflate and
 * bind factories route through ViewDataBinding with the activity_filter_transaction resource. The
 * concrete subclass supplies the located views and turns view-model changes into view updates.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.FilterTransactionViewModel;
import com.lantarex.tt.R;

public abstract class ActivityFilterTransactionBinding extends ViewDataBinding {

  @NonNull
  public final Button btnApplyFilter;

  @NonNull
  public final Button btnCancelFilter;

  @NonNull
  public final Button btnCancelStatus;

  @NonNull
  public final Group groupDateInfo;

  @NonNull
  public final Group groupStatusInfo;

  @NonNull
  public final ImageView imvArrowDownDate;

  @NonNull
  public final ImageView imvArrowDownStatus;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioCompleted;

  @NonNull
  public final RadioGroup radioGroupStatus;

  @NonNull
  public final RadioButton radioPending;

  @NonNull
  public final RadioButton radioRejected;

  @NonNull
  public final TextView tvClearStatus;

  @NonNull
  public final TextView tvDateString;

  @NonNull
  public final TextView tvLabelDate;

  @NonNull
  public final TextView tvLabelFilterBy;

  @NonNull
  public final TextView tvLabelHeaderStatus;

  @NonNull
  public final TextView tvLabelStatus;

  @NonNull
  public final TextView tvStatusString;

  /**
   * Written only through the subclass's setViewModel, which also schedules a rebind so the views
   * pick up the model's LiveData values.
   */
  @Bindable
  protected FilterTransactionViewModel mViewModel;

  /**
   * The subclass passes views in exactly this parameter order; several share a type (four
   * RadioButtons, seven TextViews, three Buttons), so a misordered argument compiles and binds the
   * wrong view.
   */
  protected ActivityFilterTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyFilter, Button btnCancelFilter, Button btnCancelStatus,
      Group groupDateInfo, Group groupStatusInfo, ImageView imvArrowDownDate,
      ImageView imvArrowDownStatus, RadioButton radioAll, RadioButton radioCompleted,
      RadioGroup radioGroupStatus, RadioButton radioPending, RadioButton radioRejected,
      TextView tvClearStatus, TextView tvDateString, TextView tvLabelDate, TextView tvLabelFilterBy,
      TextView tvLabelHeaderStatus, TextView tvLabelStatus, TextView tvStatusString) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyFilter = btnApplyFilter;
    this.btnCancelFilter = btnCancelFilter;
    this.btnCancelStatus = btnCancelStatus;
    this.groupDateInfo = groupDateInfo;
    this.groupStatusInfo = groupStatusInfo;
    this.imvArrowDownDate = imvArrowDownDate;
    this.imvArrowDownStatus = imvArrowDownStatus;
    this.radioAll = radioAll;
    this.radioCompleted = radioCompleted;
    this.radioGroupStatus = radioGroupStatus;
    this.radioPending = radioPending;
    this.radioRejected = radioRejected;
    this.tvClearStatus = tvClearStatus;
    this.tvDateString = tvDateString;
    this.tvLabelDate = tvLabelDate;
    this.tvLabelFilterBy = tvLabelFilterBy;
    this.tvLabelHeaderStatus = tvLabelHeaderStatus;
    this.tvLabelStatus = tvLabelStatus;
    this.tvStatusString = tvStatusString;
  }

  /**
   * Implemented by the subclass, which marks the model bit dirty so the next pass re-reads all
   * three LiveData sources.
   */
  public abstract void setViewModel(@Nullable FilterTransactionViewModel viewModel);

  @Nullable
  public FilterTransactionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the root only supplies layout
   * params and the caller must add the view.
   */
  @NonNull
  public static ActivityFilterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterTransactionBinding>inflateInternal(inflater, R.layout.activity_filter_transaction, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static ActivityFilterTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterTransactionBinding>inflateInternal(inflater, R.layout.activity_filter_transaction, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from activity_filter_transaction; the cast
   * assumes that layout.
   */
  public static ActivityFilterTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilterTransactionBinding)bind(component, view, R.layout.activity_filter_transaction);
  }
}
