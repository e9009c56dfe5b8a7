/*
 * Exposes the views of the fragment_gk_payment layout as public final fields and holds a
 * BuyGKViewModel, the same model type FragmentGkInfoBinding takes. Every inflate and bind overload
 * passes the fragment_gk_payment layout id to ViewDataBinding.inflateInternal or bind and casts
 * the result. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * setViewModel is abstract, so binding expressions and rebinding belong to the concrete subclass,
 * and this class only stores references.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.ConstraintLayoutGroup;
import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Besides buttons, images and text views, it exposes constraint helpers (a Barrier and two
 * Guidelines) and two separators typed as plain View.
 */
public abstract class FragmentGkPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Button btnGkCheckOut;

  /**
   * Typed as the de.hdodenhof CircleImageView, so callers can use that class directly without a
   * cast.
   */
  @NonNull
  public final CircleImageView friendAvatarSelected;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Group groupAvatarNamed;

  /**
   * groupCardInfo, groupOpenPointDialog and groupUsedPoint use the custom ConstraintLayoutGroup
   * type rather than Group, so code working with them must use that type.
   */
  @NonNull
  public final ConstraintLayoutGroup groupCardInfo;

  @NonNull
  public final Group groupGkInfo;

  @NonNull
  public final ConstraintLayoutGroup groupOpenPointDialog;

  @NonNull
  public final ConstraintLayoutGroup groupUsedPoint;

  @NonNull
  public final ImageView imvCardPurchase;

  @NonNull
  public final ImageView imvChooseAnotherCard;

  @NonNull
  public final ImageView imvNextPoint;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View lineDiscount;

  @NonNull
  public final View lineSubTotal;

  @NonNull
  public final TextView tvAmountPoints;

  @NonNull
  public final TextView tvCardNamed;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvGiftCardNamed;

  @NonNull
  public final TextView tvGkFriendName;

  @NonNull
  public final TextView tvLabelCashback;

  @NonNull
  public final TextView tvLabelDiscount;

  @NonNull
  public final TextView tvLabelGkType;

  @NonNull
  public final TextView tvLabelHeader;

  @NonNull
  public final TextView tvLabelPointAvailable;

  @NonNull
  public final TextView tvLabelPoints;

  @NonNull
  public final TextView tvLabelSubTotal;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvLabelUsedPoints;

  @NonNull
  public final TextView tvPercentDiscount;

  @NonNull
  public final TextView tvPointAvailable;

  @NonNull
  public final TextView tvSelectPaymentMethod;

  @NonNull
  public final TextView tvStoreNamed;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUsedPoints;

  @NonNull
  public final View viewLabelHeader;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns it, and it is null until a
   * model is set.
   */
  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * Each argument is stored in the same-named field in the order given; _localFieldCount goes
   * straight to ViewDataBinding, which sizes its observer slots from it.
   */
  protected FragmentGkPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierLeft, Button btnGkCheckOut, CircleImageView friendAvatarSelected,
      Guideline glCenter, Guideline glRight, Group groupAvatarNamed,
      ConstraintLayoutGroup groupCardInfo, Group groupGkInfo,
      ConstraintLayoutGroup groupOpenPointDialog, ConstraintLayoutGroup groupUsedPoint,
      ImageView imvCardPurchase, ImageView imvChooseAnotherCard, ImageView imvNextPoint,
      View lineDiscount, View lineSubTotal, TextView tvAmountPoints, TextView tvCardNamed,
      TextView tvCardNumber, TextView tvCashback, TextView tvDiscountPrice,
      TextView tvGiftCardNamed, TextView tvGkFriendName, TextView tvLabelCashback,
      TextView tvLabelDiscount, TextView tvLabelGkType, TextView tvLabelHeader,
      TextView tvLabelPointAvailable, TextView tvLabelPoints, TextView tvLabelSubTotal,
      TextView tvLabelTotal, TextView tvLabelUsedPoints, TextView tvPercentDiscount,
      TextView tvPointAvailable, TextView tvSelectPaymentMethod, TextView tvStoreNamed,
      TextView tvSubTotal, TextView tvTotal, TextView tvUsedPoints, View viewLabelHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierLeft = barrierLeft;
    this.btnGkCheckOut = btnGkCheckOut;
    this.friendAvatarSelected = friendAvatarSelected;
    this.glCenter = glCenter;
    this.glRight = glRight;
    this.groupAvatarNamed = groupAvatarNamed;
    this.groupCardInfo = groupCardInfo;
    this.groupGkInfo = groupGkInfo;
    this.groupOpenPointDialog = groupOpenPointDialog;
    this.groupUsedPoint = groupUsedPoint;
    this.imvCardPurchase = imvCardPurchase;
    this.imvChooseAnotherCard = imvChooseAnotherCard;
    this.imvNextPoint = imvNextPoint;
    this.lineDiscount = lineDiscount;
    this.lineSubTotal = lineSubTotal;
    this.tvAmountPoints = tvAmountPoints;
    this.tvCardNamed = tvCardNamed;
    this.tvCardNumber = tvCardNumber;
    this.tvCashback = tvCashback;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvGiftCardNamed = tvGiftCardNamed;
    this.tvGkFriendName = tvGkFriendName;
    this.tvLabelCashback = tvLabelCashback;
    this.tvLabelDiscount = tvLabelDiscount;
    this.tvLabelGkType = tvLabelGkType;
    this.tvLabelHeader = tvLabelHeader;
    this.tvLabelPointAvailable = tvLabelPointAvailable;
    this.tvLabelPoints = tvLabelPoints;
    this.tvLabelSubTotal = tvLabelSubTotal;
    this.tvLabelTotal = tvLabelTotal;
    this.tvLabelUsedPoints = tvLabelUsedPoints;
    this.tvPercentDiscount = tvPercentDiscount;
    this.tvPointAvailable = tvPointAvailable;
    this.tvSelectPaymentMethod = tvSelectPaymentMethod;
    this.tvStoreNamed = tvStoreNamed;
    this.tvSubTotal = tvSubTotal;
    this.tvTotal = tvTotal;
    this.tvUsedPoints = tvUsedPoints;
    this.viewLabelHeader = viewLabelHeader;
  }

  /**
   * Takes the model the layout reads; null is accepted, and the base class only stores the
   * reference in mViewModel.
   */
  public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

  @Nullable
  public BuyGKViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot true the root view is added to root during
   * inflation.
   */
  @NonNull
  public static FragmentGkPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the three-argument overload above delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentGkPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGkPaymentBinding>inflateInternal(inflater, R.layout.fragment_gk_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGkPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must attach the returned
   * root itself.
   */
  @NonNull
  @Deprecated
  public static FragmentGkPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGkPaymentBinding>inflateInternal(inflater, R.layout.fragment_gk_payment, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_gk_payment layout.
   */
  public static FragmentGkPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGkPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGkPaymentBinding)bind(component, view, R.layout.fragment_gk_payment);
  }
}
