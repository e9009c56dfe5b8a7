/*
 * Gives typed access to the sixteen views of the include_master_card_new layout: two guidelines,
 * five images, a ConstraintLayout and eight text views. It also holds one
 * PremiumMasterCardViewModel property. The protected constructor sets the view fields once. The
 * view model is the only mutable state, written by the subclass's setter and read by
 * getPremiumMasterCardViewModel. inflate creates a new tree and bind wraps an existing one; both
 * go through ViewDataBinding, which builds the concrete subclass.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class IncludeMasterCardNewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLogoApp;

  @NonNull
  public final ImageView ivMasterCadLogo;

  @NonNull
  public final ImageView ivMasterCard;

  @NonNull
  public final ImageView ivMasterCardChip;

  @NonNull
  public final ImageView ivRightLogoApp;

  @NonNull
  public final ConstraintLayout rlRootMasterCard;

  @NonNull
  public final TextView tvLabelDebit;

  @NonNull
  public final TextView tvLabelDebitPremiumMc;

  @NonNull
  public final TextView tvLabelRewardCard;

  @NonNull
  public final TextView tvMasterCardLabel;

  @NonNull
  public final AutofitTextView txtMasterCardName;

  @NonNull
  public final AutofitTextView txtMasterCardNumber;

  @NonNull
  public final AutofitTextView txtMasterCardThruTime;

  @NonNull
  public final TextView txtMasterCardValidThru;

  /**
   * Null until the subclass setter runs; getPremiumMasterCardViewModel returns it as it is,
   * without a default.
   */
  @Bindable
  protected PremiumMasterCardViewModel mPremiumMasterCardViewModel;

  /**
   * The sixteen views arrive in a fixed order, which the concrete subclass must match when it
   * casts its bindings array. _localFieldCount is passed to ViewDataBinding, which sizes its
   * tracking of observed fields from it.
   */
  protected IncludeMasterCardNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, Guideline guidelineRight, ImageView ivLogoApp, ImageView ivMasterCadLogo,
      ImageView ivMasterCard, ImageView ivMasterCardChip, ImageView ivRightLogoApp,
      ConstraintLayout rlRootMasterCard, TextView tvLabelDebit, TextView tvLabelDebitPremiumMc,
      TextView tvLabelRewardCard, TextView tvMasterCardLabel, AutofitTextView txtMasterCardName,
      AutofitTextView txtMasterCardNumber, AutofitTextView txtMasterCardThruTime,
      TextView txtMasterCardValidThru) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.guidelineRight = guidelineRight;
    this.ivLogoApp = ivLogoApp;
    this.ivMasterCadLogo = ivMasterCadLogo;
    this.ivMasterCard = ivMasterCard;
    this.ivMasterCardChip = ivMasterCardChip;
    this.ivRightLogoApp = ivRightLogoApp;
    this.rlRootMasterCard = rlRootMasterCard;
    this.tvLabelDebit = tvLabelDebit;
    this.tvLabelDebitPremiumMc = tvLabelDebitPremiumMc;
    this.tvLabelRewardCard = tvLabelRewardCard;
    this.tvMasterCardLabel = tvMasterCardLabel;
    this.txtMasterCardName = txtMasterCardName;
    this.txtMasterCardNumber = txtMasterCardNumber;
    this.txtMasterCardThruTime = txtMasterCardThruTime;
    this.txtMasterCardValidThru = txtMasterCardValidThru;
  }

  /**
   * Abstract, so the concrete binding decides whether setting the model also marks views for
   * rebinding.
   */
  public abstract void setPremiumMasterCardViewModel(
      @Nullable PremiumMasterCardViewModel premiumMasterCardViewModel);

  @Nullable
  public PremiumMasterCardViewModel getPremiumMasterCardViewModel() {
    return mPremiumMasterCardViewModel;
  }

  @NonNull
  public static IncludeMasterCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Callers without a custom component use this form; it returns the same binding type as the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMasterCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component, null included, is forwarded unchanged. Here root is required, and with
    // attachToRoot false it only supplies layout params.
    return ViewDataBinding.<IncludeMasterCardNewBinding>inflateInternal(inflater, R.layout.include_master_card_new, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMasterCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMasterCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<IncludeMasterCardNewBinding>inflateInternal(inflater, R.layout.include_master_card_new, null, false, component);
  }

  public static IncludeMasterCardNewBinding bind(@NonNull View view) {
    // Delegates with the default component, so bind(view) and the deprecated bind(view,
    // defaultComponent) give the same result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMasterCardNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from include_master_card_new, since
    // ViewDataBinding.bind resolves the binding class from that layout id. A view from another
    // layout fails the cast.
    return (IncludeMasterCardNewBinding)bind(component, view, R.layout.include_master_card_new);
  }
}
