/*
 * Declares the view holder for the offline wire transfer screen. It has final fields for twelve
 * views, set once by the constructor, and a protected mViewModel. Static helpers inflate the
 * activity_offline_wire_tranfer layout or attach to an existing view. Subclasses implement
 * setViewModel and fill the fields from the mapped view array. Each helper without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText;
import com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitLayout;
import me.grantland.widget.AutofitTextView;

public abstract class ActivityOfflineWireTranferBinding extends ViewDataBinding {
  @NonNull
  public final Button btnViewInstruction;

  @NonNull
  public final FormatMoneyDecimalAndCryptoEditText edtEnterAmount;

  @NonNull
  public final ImageView imvLocationSelected;

  @NonNull
  public final TextView tvEnterAmountToLoad;

  @NonNull
  public final TextView tvFeeLabel;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvLocationSelected;

  @NonNull
  public final TextView tvTotalAmountLabel;

  @NonNull
  public final AutofitTextView tvTotalAmountValue;

  @NonNull
  public final TextView tvYourLocation;

  @NonNull
  public final AutofitLayout viewEnterAmount;

  @NonNull
  public final ConstraintLayout viewSelectLocationClickable;

  @Bindable
  protected OfflineWireTransferViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   * The view arguments arrive in declaration order and are stored unchanged.
   */
  protected ActivityOfflineWireTranferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnViewInstruction,
      FormatMoneyDecimalAndCryptoEditText edtEnterAmount, ImageView imvLocationSelected,
      TextView tvEnterAmountToLoad, TextView tvFeeLabel, TextView tvFeeValue,
      TextView tvLocationSelected, TextView tvTotalAmountLabel,
      AutofitTextView tvTotalAmountValue, TextView tvYourLocation, AutofitLayout viewEnterAmount,
      ConstraintLayout viewSelectLocationClickable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewInstruction = btnViewInstruction;
    this.edtEnterAmount = edtEnterAmount;
    this.imvLocationSelected = imvLocationSelected;
    this.tvEnterAmountToLoad = tvEnterAmountToLoad;
    this.tvFeeLabel = tvFeeLabel;
    this.tvFeeValue = tvFeeValue;
    this.tvLocationSelected = tvLocationSelected;
    this.tvTotalAmountLabel = tvTotalAmountLabel;
    this.tvTotalAmountValue = tvTotalAmountValue;
    this.tvYourLocation = tvYourLocation;
    this.viewEnterAmount = viewEnterAmount;
    this.viewSelectLocationClickable = viewSelectLocationClickable;
  }

  /**
   * Implementations store the model and decide whether a rebind is queued.
   */
  public abstract void setViewModel(@Nullable OfflineWireTransferViewModel viewModel);

  @Nullable
  public OfflineWireTransferViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOfflineWireTranferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfflineWireTranferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityOfflineWireTranferBinding>inflateInternal(inflater, R.layout.activity_offline_wire_tranfer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfflineWireTranferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfflineWireTranferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflineWireTranferBinding>inflateInternal(inflater, R.layout.activity_offline_wire_tranfer, null, false, component);
  }

  @NonNull
  public static ActivityOfflineWireTranferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfflineWireTranferBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOfflineWireTranferBinding)bind(component, view, R.layout.activity_offline_wire_tranfer);
  }
}
