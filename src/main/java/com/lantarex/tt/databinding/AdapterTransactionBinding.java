/*
 * Typed binding for the adapter_transaction layout that exposes each named view as a final public
 * field and holds the TransactionModel to display. The static inflate and bind factories resolve
 * DataBindingUtil's default component and delegate to ViewDataBinding's inflateInternal or bind
 * with this layout id. The concrete subclass they return maps the inflated views into the
 * constructor's parameters and implements setModel. Callers set the model, and the subclass's
 * executeBindings fills these views.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.TransactionModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class AdapterTransactionBinding extends ViewDataBinding {
  /**
   * Found by its id rather than through data binding; executeBindings never writes to it.
   */
  @NonNull
  public final Barrier barrierPanelAmount;

  /**
   * Also found only by id and never written by executeBindings, unlike the bound views below.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView labelFee;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvCommissionType;

  /**
   * Receives the transaction's created date, formatted with the transaction time format.
   */
  @NonNull
  public final AutofitTextView tvDate;

  @NonNull
  public final TextView tvDigitalAmount;

  @NonNull
  public final TextView tvDigitalExchange;

  @NonNull
  public final TextView tvExchangeRatePoint;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPointRedemption;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvRemitter;

  @NonNull
  public final TextView tvStore;

  /**
   * Shows the same created date in the full month-year format, and is shown or hidden together
   * with viewDivider.
   */
  @NonNull
  public final AutofitTextView tvTitleGroup;

  @NonNull
  public final TextView tvType;

  /**
   * Its visibility follows the group title, so the month header and divider appear as a pair.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Bindable model returned by getModel; the subclass assigns it in setModel before flagging a
   * rebind.
   */
  @Bindable
  protected TransactionModel mModel;

  protected AdapterTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierPanelAmount, ConstraintLayout itemView, ImageView ivStatus, TextView labelFee,
      TextView tvAmount, TextView tvBeneficiary, TextView tvCommissionType, AutofitTextView tvDate,
      TextView tvDigitalAmount, TextView tvDigitalExchange, TextView tvExchangeRatePoint,
      TextView tvFee, TextView tvName, TextView tvPointRedemption, TextView tvProject,
      TextView tvRemitter, TextView tvStore, AutofitTextView tvTitleGroup, TextView tvType,
      View viewDivider) {
    // Stores each view in the order the subclass passes them. Many adjacent parameters share the
    // TextView type, so a swapped argument would still compile and bind data to the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierPanelAmount = barrierPanelAmount;
    this.itemView = itemView;
    this.ivStatus = ivStatus;
    this.labelFee = labelFee;
    this.tvAmount = tvAmount;
    this.tvBeneficiary = tvBeneficiary;
    this.tvCommissionType = tvCommissionType;
    this.tvDate = tvDate;
    this.tvDigitalAmount = tvDigitalAmount;
    this.tvDigitalExchange = tvDigitalExchange;
    this.tvExchangeRatePoint = tvExchangeRatePoint;
    this.tvFee = tvFee;
    this.tvName = tvName;
    this.tvPointRedemption = tvPointRedemption;
    this.tvProject = tvProject;
    this.tvRemitter = tvRemitter;
    this.tvStore = tvStore;
    this.tvTitleGroup = tvTitleGroup;
    this.tvType = tvType;
    this.viewDivider = viewDivider;
  }

  /**
   * The subclass stores the model, sets dirty bit 0 and requests a rebind.
   */
  public abstract void setModel(@Nullable TransactionModel Model);

  @Nullable
  public TransactionModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root inflates without a parent; attachToRoot has an effect only when a root is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTransactionBinding>inflateInternal(inflater, R.layout.adapter_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is always null and attach is false, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<AdapterTransactionBinding>inflateInternal(inflater, R.layout.adapter_transaction, null, false, component);
  }

  @NonNull
  public static AdapterTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from adapter_transaction.
    return (AdapterTransactionBinding)bind(component, view, R.layout.adapter_transaction);
  }
}
