/*
 * Gives typed access to the seven views of the verification layout, plus a
 * PremiumMasterCardViewModel property and static entry points that inflate or bind that layout.
 * The view fields are fixed at construction. The view model is the only mutable state: the
 * subclass's setViewModel writes it and getViewModel reads it. inflate builds a fresh view tree
 * and bind wraps an existing one; both route through ViewDataBinding to the concrete class.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentVerificationPremiumMasterCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmOtp;

  @NonNull
  public final EditText edtOtp;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final AutofitTextView tvDidNotGetCode;

  @NonNull
  public final TextView tvEnterToSent;

  @NonNull
  public final AutofitTextView tvResend;

  @NonNull
  public final TextView tvTitleOtp;

  @Bindable
  protected PremiumMasterCardViewModel mViewModel;

  /**
   * Receives views the subclass has already located. The parameter order must match the order in
   * which the subclass casts its bindings array, or a view of the wrong type is assigned.
   */
  protected FragmentVerificationPremiumMasterCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirmOtp, EditText edtOtp, Guideline guidelineHorizontal,
      AutofitTextView tvDidNotGetCode, TextView tvEnterToSent, AutofitTextView tvResend,
      TextView tvTitleOtp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmOtp = btnConfirmOtp;
    this.edtOtp = edtOtp;
    this.guidelineHorizontal = guidelineHorizontal;
    this.tvDidNotGetCode = tvDidNotGetCode;
    this.tvEnterToSent = tvEnterToSent;
    this.tvResend = tvResend;
    this.tvTitleOtp = tvTitleOtp;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the model also schedules
   * any view update.
   */
  public abstract void setViewModel(@Nullable PremiumMasterCardViewModel viewModel);

  @Nullable
  public PremiumMasterCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVerificationPremiumMasterCardBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerificationPremiumMasterCardBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself; with true, the tree is added to root during inflation.
    return ViewDataBinding.<FragmentVerificationPremiumMasterCardBinding>inflateInternal(inflater, R.layout.fragment_verification_premium_master_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerificationPremiumMasterCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, so this is equivalent to calling the deprecated overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerificationPremiumMasterCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the returned root is detached and its XML layout params are not
    // applied until it is added to a container.
    return ViewDataBinding.<FragmentVerificationPremiumMasterCardBinding>inflateInternal(inflater, R.layout.fragment_verification_premium_master_card, null, false, component);
  }

  public static FragmentVerificationPremiumMasterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerificationPremiumMasterCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding class from the layout id, so the cast fails if the
    // view was inflated from another layout.
    return (FragmentVerificationPremiumMasterCardBinding)bind(component, view, R.layout.fragment_verification_premium_master_card);
  }
}
