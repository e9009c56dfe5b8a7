/*
 * Declares the typed view of the fragment_cause_detail layout and holds a bindable
 * Cause2FundViewModel for a concrete subclass to apply. The constructor receives every named view
 * of the layout and fixes it in a final field. Callers therefore reach the radio buttons, amount
 * and percent inputs, seek bar and labels without looking them up. Inflating and binding go
 * through ViewDataBinding with the fragment_cause_detail layout id, using DataBindingUtil's
 * default component when none is given. The view model is reached only through an abstract setter
 * and a plain getter.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Cause2FundViewModel;
import com.lantarex.tt.R;
import com.lantarex.utility.FormatMoneyEditText;

public abstract class FragmentCauseDetailBinding extends ViewDataBinding {
  @NonNull
  public final Guideline cfGuideline;

  @NonNull
  public final LinearLayout clCfDetailRoot;

  @NonNull
  public final ConstraintLayout clCfFixAmount;

  @NonNull
  public final ConstraintLayout clCfPercent;

  @NonNull
  public final LinearLayout clCfSetting;

  @NonNull
  public final ConstraintLayout clFundAmount;

  @NonNull
  public final ConstraintLayout clPointAvailabel;

  @NonNull
  public final ConstraintLayout clPointRedemption;

  @NonNull
  public final ConstraintLayout clSelectGiftCard;

  @NonNull
  public final ConstraintLayout clTotalFundAmount;

  @NonNull
  public final ConstraintLayout clUsedPoint;

  @NonNull
  public final FormatMoneyEditText edtCfFixAmount;

  @NonNull
  public final EditText edtCfPercent;

  @NonNull
  public final FormatMoneyEditText edtFundAmount;

  /**
   * rbCfFixAmount, rbCfPercent and rbCfRound are separate references; this class keeps no
   * checked-state value for them.
   */
  @NonNull
  public final RadioButton rbCfFixAmount;

  @NonNull
  public final RadioButton rbCfPercent;

  @NonNull
  public final RadioButton rbCfRound;

  /**
   * Its progress is not mirrored in any field here, so it must be read from the SeekBar itself.
   */
  @NonNull
  public final SeekBar sbPointRedemption;

  @NonNull
  public final TextView tvCfFund;

  @NonNull
  public final TextView tvClearSetting;

  @NonNull
  public final TextView tvDetailC2fAssociate;

  @NonNull
  public final TextView tvDetailC2fImmediate;

  @NonNull
  public final TextView tvFundAmountLabel;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvPointAvailable;

  @NonNull
  public final TextView tvPointAvailableLabel;

  @NonNull
  public final TextView tvPointRedemption;

  @NonNull
  public final TextView tvSaveSetting;

  @NonNull
  public final TextView tvTotalFundAmount;

  @NonNull
  public final TextView tvUsedPoint;

  @NonNull
  public final TextView tvUsedPointLabel;

  @Bindable
  protected Cause2FundViewModel mViewModel;

  /**
   * After the three base arguments come 31 views, ordered alphabetically by field name. Many share
   * the type ConstraintLayout or TextView, so a swapped argument would still compile; keep the
   * order.
   */
  protected FragmentCauseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline cfGuideline, LinearLayout clCfDetailRoot, ConstraintLayout clCfFixAmount,
      ConstraintLayout clCfPercent, LinearLayout clCfSetting, ConstraintLayout clFundAmount,
      ConstraintLayout clPointAvailabel, ConstraintLayout clPointRedemption,
      ConstraintLayout clSelectGiftCard, ConstraintLayout clTotalFundAmount,
      ConstraintLayout clUsedPoint, FormatMoneyEditText edtCfFixAmount, EditText edtCfPercent,
      FormatMoneyEditText edtFundAmount, RadioButton rbCfFixAmount, RadioButton rbCfPercent,
      RadioButton rbCfRound, SeekBar sbPointRedemption, TextView tvCfFund, TextView tvClearSetting,
      TextView tvDetailC2fAssociate, TextView tvDetailC2fImmediate, TextView tvFundAmountLabel,
      TextView tvGiftCard, TextView tvPointAvailable, TextView tvPointAvailableLabel,
      TextView tvPointRedemption, TextView tvSaveSetting, TextView tvTotalFundAmount,
      TextView tvUsedPoint, TextView tvUsedPointLabel) {
    // _localFieldCount is passed through for the observable values the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.cfGuideline = cfGuideline;
    this.clCfDetailRoot = clCfDetailRoot;
    this.clCfFixAmount = clCfFixAmount;
    this.clCfPercent = clCfPercent;
    this.clCfSetting = clCfSetting;
    this.clFundAmount = clFundAmount;
    this.clPointAvailabel = clPointAvailabel;
    this.clPointRedemption = clPointRedemption;
    this.clSelectGiftCard = clSelectGiftCard;
    this.clTotalFundAmount = clTotalFundAmount;
    this.clUsedPoint = clUsedPoint;
    this.edtCfFixAmount = edtCfFixAmount;
    this.edtCfPercent = edtCfPercent;
    this.edtFundAmount = edtFundAmount;
    this.rbCfFixAmount = rbCfFixAmount;
    this.rbCfPercent = rbCfPercent;
    this.rbCfRound = rbCfRound;
    this.sbPointRedemption = sbPointRedemption;
    this.tvCfFund = tvCfFund;
    this.tvClearSetting = tvClearSetting;
    this.tvDetailC2fAssociate = tvDetailC2fAssociate;
    this.tvDetailC2fImmediate = tvDetailC2fImmediate;
    this.tvFundAmountLabel = tvFundAmountLabel;
    this.tvGiftCard = tvGiftCard;
    this.tvPointAvailable = tvPointAvailable;
    this.tvPointAvailableLabel = tvPointAvailableLabel;
    this.tvPointRedemption = tvPointRedemption;
    this.tvSaveSetting = tvSaveSetting;
    this.tvTotalFundAmount = tvTotalFundAmount;
    this.tvUsedPoint = tvUsedPoint;
    this.tvUsedPointLabel = tvUsedPointLabel;
  }

  /**
   * The subclass must store the model and request a rebind; this class only declares the contract.
   */
  public abstract void setViewModel(@Nullable Cause2FundViewModel viewModel);

  @Nullable
  public Cause2FundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCauseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root only lends layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCauseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCauseDetailBinding>inflateInternal(inflater, R.layout.fragment_cause_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCauseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCauseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and not attached; the caller must add the returned root.
    return ViewDataBinding.<FragmentCauseDetailBinding>inflateInternal(inflater, R.layout.fragment_cause_detail, null, false, component);
  }

  public static FragmentCauseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCauseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_cause_detail.
    return (FragmentCauseDetailBinding)bind(component, view, R.layout.fragment_cause_detail);
  }
}
