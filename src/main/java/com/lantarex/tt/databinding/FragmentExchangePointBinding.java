/*
 * Declares the typed view references and the view-model slot for the exchange-point layout, plus
 * static factories that inflate or bind that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in the base bind, both with
 * R.layout.fragment_exchange_point. The overloads without a component use DataBindingUtil's
 * default one. A concrete subclass supplies setViewModel and fills the final view fields through
 * the constructor.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.ExchangePointViewModel;
import com.lantarex.tt.R;
import com.lantarex.utility.FormatThousandEditText;

import me.grantland.widget.AutofitTextView;

/**
 * The view fields are final and set once in the constructor, so each one refers to the same view
 * for the binding's whole life.
 */
public abstract class FragmentExchangePointBinding extends ViewDataBinding {
  @NonNull
  public final AutofitTextView btnCreateMasterCard;

  @NonNull
  public final AutofitTextView btnExchange;

  @NonNull
  public final View cardView;

  @NonNull
  public final FormatThousandEditText edtPoint;

  @NonNull
  public final Guideline glVer10;

  @NonNull
  public final Guideline glVer90;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once.
   */
  @NonNull
  public final Group groupEmptyMastercard;

  @NonNull
  public final Group groupExchangePoint;

  @NonNull
  public final TextView labelEqualTo;

  @NonNull
  public final TextView labelExchangeAmount;

  @NonNull
  public final TextView labelExchangeRate;

  @NonNull
  public final TextView labelExchangeRule;

  @NonNull
  public final ScrollView scrollViewExchangePoint;

  @NonNull
  public final AutofitTextView tvEmptyMastercard1;

  @NonNull
  public final AutofitTextView tvEmptyMastercard2;

  @NonNull
  public final AutofitTextView tvEqualTo;

  @NonNull
  public final AutofitTextView tvError;

  @NonNull
  public final AutofitTextView tvExchangeRate;

  @NonNull
  public final TextView tvExchangeRule;

  @NonNull
  public final View viewLine;

  @Bindable
  protected ExchangePointViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * straight on to ViewDataBinding.
   */
  protected FragmentExchangePointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutofitTextView btnCreateMasterCard, AutofitTextView btnExchange, View cardView,
      FormatThousandEditText edtPoint, Guideline glVer10, Guideline glVer90,
      Group groupEmptyMastercard, Group groupExchangePoint, TextView labelEqualTo,
      TextView labelExchangeAmount, TextView labelExchangeRate, TextView labelExchangeRule,
      ScrollView scrollViewExchangePoint, AutofitTextView tvEmptyMastercard1,
      AutofitTextView tvEmptyMastercard2, AutofitTextView tvEqualTo, AutofitTextView tvError,
      AutofitTextView tvExchangeRate, TextView tvExchangeRule, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateMasterCard = btnCreateMasterCard;
    this.btnExchange = btnExchange;
    this.cardView = cardView;
    this.edtPoint = edtPoint;
    this.glVer10 = glVer10;
    this.glVer90 = glVer90;
    this.groupEmptyMastercard = groupEmptyMastercard;
    this.groupExchangePoint = groupExchangePoint;
    this.labelEqualTo = labelEqualTo;
    this.labelExchangeAmount = labelExchangeAmount;
    this.labelExchangeRate = labelExchangeRate;
    this.labelExchangeRule = labelExchangeRule;
    this.scrollViewExchangePoint = scrollViewExchangePoint;
    this.tvEmptyMastercard1 = tvEmptyMastercard1;
    this.tvEmptyMastercard2 = tvEmptyMastercard2;
    this.tvEqualTo = tvEqualTo;
    this.tvError = tvError;
    this.tvExchangeRate = tvExchangeRate;
    this.tvExchangeRule = tvExchangeRule;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable ExchangePointViewModel viewModel);

  @Nullable
  public ExchangePointViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExchangePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is also added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component arrives as a plain Object and is handed to inflateInternal unchanged.
    return ViewDataBinding.<FragmentExchangePointBinding>inflateInternal(inflater, R.layout.fragment_exchange_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExchangePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentExchangePointBinding>inflateInternal(inflater, R.layout.fragment_exchange_point, null, false, component);
  }

  public static FragmentExchangePointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExchangePointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of a fragment_exchange_point layout.
    return (FragmentExchangePointBinding)bind(component, view, R.layout.fragment_exchange_point);
  }
}
