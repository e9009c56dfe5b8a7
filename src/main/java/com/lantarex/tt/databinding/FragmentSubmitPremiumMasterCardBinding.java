/*
 * Declares the binding for the premium master card submit layout. The constructor receives fifteen
 * views and stores them in public final fields: a button, two EditTexts, a LinearLayout and eleven
 * TextViews. The PremiumMasterCardViewModel variable is read through getViewModel and set by a
 * subclass. The inflate and bind factories all point at
 * R.layout.fragment_submit_premium_master_card, and the variants without a component use the
 * default one.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;
import com.lantarex.tt.R;

public abstract class FragmentSubmitPremiumMasterCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreatePremiumMasterCard;

  @NonNull
  public final EditText edtEmailSubmit;

  @NonNull
  public final EditText edtPhone;

  /**
   * A LinearLayout from the layout named root; it is a separate constructor argument from _root,
   * the view the binding is attached to.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMsgConfirm;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStreetAddress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvZipCode;

  /**
   * setViewModel is abstract, so the subclass decides how assigning this field triggers a rebind.
   */
  @Bindable
  protected PremiumMasterCardViewModel mViewModel;

  protected FragmentSubmitPremiumMasterCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreatePremiumMasterCard, EditText edtEmailSubmit,
      EditText edtPhone, LinearLayout root, TextView tvCity, TextView tvDay, TextView tvFirstName,
      TextView tvLastName, TextView tvMonth, TextView tvMsgConfirm, TextView tvState,
      TextView tvStreetAddress, TextView tvTitle, TextView tvYear, TextView tvZipCode) {
    // The base class keeps _root and the count of observed sources; the view fields are then
    // assigned in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePremiumMasterCard = btnCreatePremiumMasterCard;
    this.edtEmailSubmit = edtEmailSubmit;
    this.edtPhone = edtPhone;
    this.root = root;
    this.tvCity = tvCity;
    this.tvDay = tvDay;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvMonth = tvMonth;
    this.tvMsgConfirm = tvMsgConfirm;
    this.tvState = tvState;
    this.tvStreetAddress = tvStreetAddress;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
    this.tvZipCode = tvZipCode;
  }

  public abstract void setViewModel(@Nullable PremiumMasterCardViewModel viewModel);

  @Nullable
  public PremiumMasterCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubmitPremiumMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPremiumMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubmitPremiumMasterCardBinding>inflateInternal(inflater, R.layout.fragment_submit_premium_master_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubmitPremiumMasterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPremiumMasterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentSubmitPremiumMasterCardBinding>inflateInternal(inflater, R.layout.fragment_submit_premium_master_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentSubmitPremiumMasterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubmitPremiumMasterCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from fragment_submit_premium_master_card.
    return (FragmentSubmitPremiumMasterCardBinding)bind(component, view, R.layout.fragment_submit_premium_master_card);
  }
}
