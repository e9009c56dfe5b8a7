/*
 * Holds the views of the gift-card amount layout and the BuyGKViewModel those views display.
 * Callers get an instance from inflate or bind, which load or attach to
 * fragment_enter_amount_incomm_gk through ViewDataBinding. The subclass passes each view in
 * through the protected constructor and implements setViewModel. getViewModel only reads the field
 * that setViewModel writes.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText;
import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitLayout;
import me.grantland.widget.AutofitTextView;

/**
 * Abstract so that inflateInternal and bind can return the implementation while callers see only
 * this type's view fields and view-model accessors.
 */
public abstract class FragmentEnterAmountIncommGkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNextIncommGk;

  @NonNull
  public final FormatMoney2DecimalEditText edtIncommGkAmount;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Group groupCashback;

  @NonNull
  public final Group groupDiscount;

  @NonNull
  public final ImageView imvGiftCardDetail;

  @NonNull
  public final TextView tvCashbackLabel;

  @NonNull
  public final AutofitTextView tvCashbackValue;

  @NonNull
  public final AutofitTextView tvDiscountAmount;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvLabelMinimun;

  @NonNull
  public final TextView tvMinimunValue;

  @NonNull
  public final TextView tvPercentDiscount;

  @NonNull
  public final TextView tvTermsConditions;

  @NonNull
  public final TextView tvYouPayLabel;

  @NonNull
  public final AutofitTextView tvYouPayValue;

  @NonNull
  public final AutofitLayout viewEnterAmount;

  @NonNull
  public final ConstraintLayout viewIncommGkInfo;

  /**
   * Written only by the subclass's setViewModel; it stays null until a model is set, so
   * getViewModel returns null before then.
   */
  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable sources it must track; the
   * implementation passes 1, for the gift-card LiveData.
   */
  protected FragmentEnterAmountIncommGkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNextIncommGk,
      FormatMoney2DecimalEditText edtIncommGkAmount, Guideline glCenter, Guideline glLeft,
      Guideline glRight, Group groupCashback, Group groupDiscount, ImageView imvGiftCardDetail,
      TextView tvCashbackLabel, AutofitTextView tvCashbackValue, AutofitTextView tvDiscountAmount,
      TextView tvDiscountLabel, TextView tvLabelMinimun, TextView tvMinimunValue,
      TextView tvPercentDiscount, TextView tvTermsConditions, TextView tvYouPayLabel,
      AutofitTextView tvYouPayValue, AutofitLayout viewEnterAmount,
      ConstraintLayout viewIncommGkInfo) {
    // The base must be built first so that it owns the root view and sets up its observer slots
    // before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextIncommGk = btnNextIncommGk;
    this.edtIncommGkAmount = edtIncommGkAmount;
    this.glCenter = glCenter;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.groupCashback = groupCashback;
    this.groupDiscount = groupDiscount;
    this.imvGiftCardDetail = imvGiftCardDetail;
    this.tvCashbackLabel = tvCashbackLabel;
    this.tvCashbackValue = tvCashbackValue;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvLabelMinimun = tvLabelMinimun;
    this.tvMinimunValue = tvMinimunValue;
    this.tvPercentDiscount = tvPercentDiscount;
    this.tvTermsConditions = tvTermsConditions;
    this.tvYouPayLabel = tvYouPayLabel;
    this.tvYouPayValue = tvYouPayValue;
    this.viewEnterAmount = viewEnterAmount;
    this.viewIncommGkInfo = viewIncommGkInfo;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; with null, the discount
   * group is hidden and the minimum text is exchangeCurrency(0.0).
   */
  public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

  @Nullable
  public BuyGKViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the app-wide default binding component, so callers need not pass one.
   */
  @NonNull
  public static FragmentEnterAmountIncommGkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Loads the layout by resource id; when attachToRoot is true the new layout root is added to
   * root, otherwise root only supplies layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterAmountIncommGkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterAmountIncommGkBinding>inflateInternal(inflater, R.layout.fragment_enter_amount_incomm_gk, root, attachToRoot, component);
  }

  /**
   * With no parent the layout is not attached, and it gets no layout params from a container.
   */
  @NonNull
  public static FragmentEnterAmountIncommGkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterAmountIncommGkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<FragmentEnterAmountIncommGkBinding>inflateInternal(inflater, R.layout.fragment_enter_amount_incomm_gk, null, false, component);
  }

  /**
   * For a view tree that was already inflated from this layout, as in a fragment's onViewCreated.
   */
  public static FragmentEnterAmountIncommGkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterAmountIncommGkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_enter_amount_incomm_gk, so
    // bind returns this binding type.
    return (FragmentEnterAmountIncommGkBinding)bind(component, view, R.layout.fragment_enter_amount_incomm_gk);
  }
}
