/*
 * Exposes the views of the fragment_gk_info layout as public final fields and holds the
 * BuyGKViewModel that the layout reads. Every inflate and bind overload passes the
 * fragment_gk_info layout id to ViewDataBinding.inflateInternal or bind and casts the result to
 * this type. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * setViewModel is abstract, so the concrete subclass decides how storing a model schedules a
 * rebind. Callers inflate or bind first, then set the model, then reach views through the fields.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText;
import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

/**
 * Holds references only; FragmentGkInfoBindingImpl owns the dirty-flag tracking and writes values
 * into these views.
 */
public abstract class FragmentGkInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddToMyWallet;

  @NonNull
  public final Button btnGiftToFriend;

  @NonNull
  public final LinearLayoutCompat containerCashbackRecevie;

  @NonNull
  public final ConstraintLayout contentDiscountCashback;

  /**
   * Typed as the custom FormatMoney2DecimalEditText, so callers get that class's API without a
   * cast; the subclass binds no expression to it, so its content is left to the caller.
   */
  @NonNull
  public final FormatMoney2DecimalEditText edtGiftCardAmount;

  @NonNull
  public final Group groupGkAmount;

  @NonNull
  public final ImageView imvGiftCard;

  @NonNull
  public final LinearLayout llCashback;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvGkCashback;

  @NonNull
  public final TextView tvGkPrice;

  @NonNull
  public final TextView tvLabelGkAmount;

  @NonNull
  public final TextView tvLabelGkMinMax;

  @NonNull
  public final TextView tvLabelGkNamed;

  @NonNull
  public final TextView tvRedeemableStoresLocation;

  @NonNull
  public final TextView tvTermsConditions;

  @NonNull
  public final TextView txtDiscount;

  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * _localFieldCount sizes the observer slots kept by ViewDataBinding; FragmentGkInfoBindingImpl
   * passes 3, one per LiveData it watches. The views must arrive in exactly this parameter order,
   * because each one is stored in the same-named field without any check.
   */
  protected FragmentGkInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddToMyWallet, Button btnGiftToFriend, LinearLayoutCompat containerCashbackRecevie,
      ConstraintLayout contentDiscountCashback, FormatMoney2DecimalEditText edtGiftCardAmount,
      Group groupGkAmount, ImageView imvGiftCard, LinearLayout llCashback, LinearLayout llDiscount,
      TextView tvCashback, TextView tvGkCashback, TextView tvGkPrice, TextView tvLabelGkAmount,
      TextView tvLabelGkMinMax, TextView tvLabelGkNamed, TextView tvRedeemableStoresLocation,
      TextView tvTermsConditions, TextView txtDiscount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToMyWallet = btnAddToMyWallet;
    this.btnGiftToFriend = btnGiftToFriend;
    this.containerCashbackRecevie = containerCashbackRecevie;
    this.contentDiscountCashback = contentDiscountCashback;
    this.edtGiftCardAmount = edtGiftCardAmount;
    this.groupGkAmount = groupGkAmount;
    this.imvGiftCard = imvGiftCard;
    this.llCashback = llCashback;
    this.llDiscount = llDiscount;
    this.tvCashback = tvCashback;
    this.tvGkCashback = tvGkCashback;
    this.tvGkPrice = tvGkPrice;
    this.tvLabelGkAmount = tvLabelGkAmount;
    this.tvLabelGkMinMax = tvLabelGkMinMax;
    this.tvLabelGkNamed = tvLabelGkNamed;
    this.tvRedeemableStoresLocation = tvRedeemableStoresLocation;
    this.tvTermsConditions = tvTermsConditions;
    this.txtDiscount = txtDiscount;
  }

  /**
   * FragmentGkInfoBindingImpl stores the model, marks it dirty and requests a rebind; passing null
   * makes the next bind hide the cashback, discount, amount and location views.
   */
  public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  @Nullable
  public BuyGKViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params and the
   * caller must add the returned root itself.
   */
  @NonNull
  public static FragmentGkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGkInfoBinding>inflateInternal(inflater, R.layout.fragment_gk_info, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is detached and must be
   * added to a container by the caller.
   */
  @NonNull
  public static FragmentGkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGkInfoBinding>inflateInternal(inflater, R.layout.fragment_gk_info, null, false, component);
  }

  /**
   * Binds an already inflated view, which must be the root of fragment_gk_info, using the same
   * default component as the inflate overloads.
   */
  public static FragmentGkInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGkInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGkInfoBinding)bind(component, view, R.layout.fragment_gk_info);
  }
}
