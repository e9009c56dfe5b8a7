/*
 * Exposes final, typed references to thirteen views of the activity_latest_transaction layout,
 * together with a LatestTransactionViewModel slot. The views include date fields drawn as
 * AutofitTextView, a transaction RecyclerView and a divider view. Static inflate and bind helpers
 * create the concrete binding through ViewDataBinding, and the component-free overloads forward to
 * the deprecated ones with DataBindingUtil's default component. Subclasses supply the views in the
 * constructor and implement setViewModel, which getViewModel reads back.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.LatestTransactionViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class ActivityLatestTransactionBinding extends ViewDataBinding {
  /**
   * Readable through getViewModel and changed only by the abstract setViewModel.
   */
  @Bindable
  protected LatestTransactionViewModel mViewModel;

  @NonNull
  public final LinearLayout fromDateView;

  @NonNull
  public final TextView labelFromDate;

  @NonNull
  public final TextView labelPriorMonth;

  @NonNull
  public final TextView labelToDate;

  @NonNull
  public final TextView labelYearToDate;

  @NonNull
  public final RecyclerView rcvTransaction;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout toDateView;

  /**
   * The from, prior-month and to values use AutofitTextView, while tvYearToDate below is a plain
   * TextView.
   */
  @NonNull
  public final AutofitTextView tvFromDate;

  @NonNull
  public final AutofitTextView tvPriorMonth;

  @NonNull
  public final AutofitTextView tvToDate;

  @NonNull
  public final TextView tvYearToDate;

  @NonNull
  public final View viewLineBetweenDate;

  /**
   * The thirteen views follow the local field count in alphabetical order of field name. A
   * subclass must pass them in that order: each is assigned by position, and the types alone
   * cannot tell the four label TextViews apart.
   */
  protected ActivityLatestTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout fromDateView, TextView labelFromDate,
      TextView labelPriorMonth, TextView labelToDate, TextView labelYearToDate,
      RecyclerView rcvTransaction, ConstraintLayout rootView, LinearLayout toDateView,
      AutofitTextView tvFromDate, AutofitTextView tvPriorMonth, AutofitTextView tvToDate,
      TextView tvYearToDate, View viewLineBetweenDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromDateView = fromDateView;
    this.labelFromDate = labelFromDate;
    this.labelPriorMonth = labelPriorMonth;
    this.labelToDate = labelToDate;
    this.labelYearToDate = labelYearToDate;
    this.rcvTransaction = rcvTransaction;
    this.rootView = rootView;
    this.toDateView = toDateView;
    this.tvFromDate = tvFromDate;
    this.tvPriorMonth = tvPriorMonth;
    this.tvToDate = tvToDate;
    this.tvYearToDate = tvYearToDate;
    this.viewLineBetweenDate = viewLineBetweenDate;
  }

  public LatestTransactionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LatestTransactionViewModel viewModel);

  @NonNull
  public static ActivityLatestTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLatestTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and the view is added to it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityLatestTransactionBinding>inflateInternal(inflater, R.layout.activity_latest_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLatestTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLatestTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is detached and has no params derived from a
    // parent.
    return ViewDataBinding.<ActivityLatestTransactionBinding>inflateInternal(inflater, R.layout.activity_latest_transaction, null, false, component);
  }

  public static ActivityLatestTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLatestTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating one. The cast assumes the view was inflated from
    // activity_latest_transaction.
    return (ActivityLatestTransactionBinding)bind(component, view, R.layout.activity_latest_transaction);
  }
}
