/*
 * Declares the binding for the activity_transaction_detail layout: one public final field per view
 * with an id, plus a TransactionHistoryViewModel slot marked @Bindable. Callers get an instance
 * from the static inflate or bind factories, which pass the layout resource id to ViewDataBinding.
 * The concrete subclass hands every view to the protected constructor, which stores them once, so
 * the fields stay fixed for the life of the binding. Storing the view model is left to the
 * subclass's setViewModel, and getViewModel only reads back what that setter left in mViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel;
import com.lantarex.tt.R;

/**
 * Abstract because setViewModel has no body here, so the class cannot be instantiated directly and
 * instances come through the static factories.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityTransactionDetailBinding extends ViewDataBinding {
  /**
   * Barrier from the layout; ConstraintLayout positions it from the views it references, so it
   * carries no content of its own.
   */
  @NonNull
  public final Barrier barrierInstructionReason;

  /**
   * The only Button in this binding; nothing here sets a click listener, so any handling has to be
   * attached by the caller.
   */
  @NonNull
  public final Button btnCancelTransaction;

  /**
   * ctlInstruction and ctlReason are separate containers, so changing a container's visibility
   * shows or hides its whole group of children at once.
   */
  @NonNull
  public final ConstraintLayout ctlInstruction;

  @NonNull
  public final ConstraintLayout ctlReason;

  /**
   * ctlRoot and rlRootTransactionDetail are both ConstraintLayouts, so their names do not tell
   * which is the outermost view; check the layout before treating either as the root.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView dotLineCommissionDescription;

  @NonNull
  public final ImageView dotLineCommissionType;

  @NonNull
  public final Guideline guidelineVertical;

  /**
   * The ivDotLine fields sort by name as strings, so ivDotLine10 to ivDotLine13 come between
   * ivDotLine1 and ivDotLine2. The constructor's parameters follow the same order, and since all
   * of them are ImageViews, a swapped argument would still compile and would silently bind the
   * wrong view.
   */
  @NonNull
  public final ImageView ivDotLine1;

  @NonNull
  public final ImageView ivDotLine10;

  @NonNull
  public final ImageView ivDotLine11;

  @NonNull
  public final ImageView ivDotLine12;

  @NonNull
  public final ImageView ivDotLine13;

  @NonNull
  public final ImageView ivDotLine2;

  @NonNull
  public final ImageView ivDotLine3;

  @NonNull
  public final ImageView ivDotLine4;

  @NonNull
  public final ImageView ivDotLine5;

  @NonNull
  public final ImageView ivDotLine6;

  @NonNull
  public final ImageView ivDotLine7;

  @NonNull
  public final ImageView ivDotLine8;

  @NonNull
  public final ImageView ivDotLine9;

  @NonNull
  public final ImageView ivInstruction;

  @NonNull
  public final ImageView ivReason;

  @NonNull
  public final ImageView ivTransactionCopy;

  @NonNull
  public final ConstraintLayout rlRootTransactionDetail;

  /**
   * Most titleX fields share a name suffix with a tvX field below. tvCryptoExchange,
   * tvInstruction, tvPointExchange, tvReason, tvTransactionAmount, tvTransactionType and
   * tvViewInstruction have no title of the same suffix. titleGiftCard and titleGiftCardAmount
   * differ from tvGiftCards and tvGiftCardsAmount by a trailing s.
   */
  @NonNull
  public final TextView titleBeneficiary;

  @NonNull
  public final TextView titleCommissionDescription;

  @NonNull
  public final TextView titleCommissionType;

  @NonNull
  public final TextView titleDepositoryBank;

  @NonNull
  public final TextView titleFee;

  @NonNull
  public final TextView titleGiftCard;

  @NonNull
  public final TextView titleGiftCardAmount;

  @NonNull
  public final TextView titleMethod;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titlePointsAmount;

  @NonNull
  public final TextView titlePointsExchangeRate;

  @NonNull
  public final TextView titleProject;

  @NonNull
  public final TextView titleRemitter;

  @NonNull
  public final TextView titleStatus;

  @NonNull
  public final TextView titleStore;

  @NonNull
  public final TextView titleTransactionDate;

  @NonNull
  public final TextView titleTransactionDescription;

  @NonNull
  public final TextView titleTransactionId;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvCommissionDescription;

  @NonNull
  public final TextView tvCommissionType;

  @NonNull
  public final TextView tvCryptoExchange;

  @NonNull
  public final TextView tvDepositoryBank;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvGiftCards;

  @NonNull
  public final TextView tvGiftCardsAmount;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPointExchange;

  @NonNull
  public final TextView tvPointsAmount;

  @NonNull
  public final TextView tvPointsExchangeRate;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRemitter;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionDescription;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final TextView tvTransactionType;

  @NonNull
  public final TextView tvViewInstruction;

  @Bindable
  protected TransactionHistoryViewModel mViewModel;

  /**
   * Receives every view already found by the subclass, in the fixed order of this parameter list.
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityTransactionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierInstructionReason, Button btnCancelTransaction,
      ConstraintLayout ctlInstruction, ConstraintLayout ctlReason, ConstraintLayout ctlRoot,
      ImageView dotLineCommissionDescription, ImageView dotLineCommissionType,
      Guideline guidelineVertical, ImageView ivDotLine1, ImageView ivDotLine10,
      ImageView ivDotLine11, ImageView ivDotLine12, ImageView ivDotLine13, ImageView ivDotLine2,
      ImageView ivDotLine3, ImageView ivDotLine4, ImageView ivDotLine5, ImageView ivDotLine6,
      ImageView ivDotLine7, ImageView ivDotLine8, ImageView ivDotLine9, ImageView ivInstruction,
      ImageView ivReason, ImageView ivTransactionCopy, ConstraintLayout rlRootTransactionDetail,
      TextView titleBeneficiary, TextView titleCommissionDescription, TextView titleCommissionType,
      TextView titleDepositoryBank, TextView titleFee, TextView titleGiftCard,
      TextView titleGiftCardAmount, TextView titleMethod, TextView titleName,
      TextView titlePointsAmount, TextView titlePointsExchangeRate, TextView titleProject,
      TextView titleRemitter, TextView titleStatus, TextView titleStore,
      TextView titleTransactionDate, TextView titleTransactionDescription,
      TextView titleTransactionId, TextView tvBeneficiary, TextView tvCommissionDescription,
      TextView tvCommissionType, TextView tvCryptoExchange, TextView tvDepositoryBank,
      TextView tvFee, TextView tvGiftCards, TextView tvGiftCardsAmount, TextView tvInstruction,
      TextView tvMethod, TextView tvName, TextView tvPointExchange, TextView tvPointsAmount,
      TextView tvPointsExchangeRate, TextView tvProject, TextView tvReason, TextView tvRemitter,
      TextView tvStatus, TextView tvStore, TextView tvTransactionAmount, TextView tvTransactionDate,
      TextView tvTransactionDescription, TextView tvTransactionId, TextView tvTransactionType,
      TextView tvViewInstruction) {
    // Java requires this call first; it hands the component, the root view and the
    // observable-field count to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so the @NonNull promise holds only if the caller
    // passes views that exist in the layout.
    this.barrierInstructionReason = barrierInstructionReason;
    this.btnCancelTransaction = btnCancelTransaction;
    this.ctlInstruction = ctlInstruction;
    this.ctlReason = ctlReason;
    this.ctlRoot = ctlRoot;
    this.dotLineCommissionDescription = dotLineCommissionDescription;
    this.dotLineCommissionType = dotLineCommissionType;
    this.guidelineVertical = guidelineVertical;
    this.ivDotLine1 = ivDotLine1;
    this.ivDotLine10 = ivDotLine10;
    this.ivDotLine11 = ivDotLine11;
    this.ivDotLine12 = ivDotLine12;
    this.ivDotLine13 = ivDotLine13;
    this.ivDotLine2 = ivDotLine2;
    this.ivDotLine3 = ivDotLine3;
    this.ivDotLine4 = ivDotLine4;
    this.ivDotLine5 = ivDotLine5;
    this.ivDotLine6 = ivDotLine6;
    this.ivDotLine7 = ivDotLine7;
    this.ivDotLine8 = ivDotLine8;
    this.ivDotLine9 = ivDotLine9;
    this.ivInstruction = ivInstruction;
    this.ivReason = ivReason;
    this.ivTransactionCopy = ivTransactionCopy;
    this.rlRootTransactionDetail = rlRootTransactionDetail;
    this.titleBeneficiary = titleBeneficiary;
    this.titleCommissionDescription = titleCommissionDescription;
    this.titleCommissionType = titleCommissionType;
    this.titleDepositoryBank = titleDepositoryBank;
    this.titleFee = titleFee;
    this.titleGiftCard = titleGiftCard;
    this.titleGiftCardAmount = titleGiftCardAmount;
    this.titleMethod = titleMethod;
    this.titleName = titleName;
    this.titlePointsAmount = titlePointsAmount;
    this.titlePointsExchangeRate = titlePointsExchangeRate;
    this.titleProject = titleProject;
    this.titleRemitter = titleRemitter;
    this.titleStatus = titleStatus;
    this.titleStore = titleStore;
    this.titleTransactionDate = titleTransactionDate;
    this.titleTransactionDescription = titleTransactionDescription;
    this.titleTransactionId = titleTransactionId;
    this.tvBeneficiary = tvBeneficiary;
    this.tvCommissionDescription = tvCommissionDescription;
    this.tvCommissionType = tvCommissionType;
    this.tvCryptoExchange = tvCryptoExchange;
    this.tvDepositoryBank = tvDepositoryBank;
    this.tvFee = tvFee;
    this.tvGiftCards = tvGiftCards;
    this.tvGiftCardsAmount = tvGiftCardsAmount;
    this.tvInstruction = tvInstruction;
    this.tvMethod = tvMethod;
    this.tvName = tvName;
    this.tvPointExchange = tvPointExchange;
    this.tvPointsAmount = tvPointsAmount;
    this.tvPointsExchangeRate = tvPointsExchangeRate;
    this.tvProject = tvProject;
    this.tvReason = tvReason;
    this.tvRemitter = tvRemitter;
    this.tvStatus = tvStatus;
    this.tvStore = tvStore;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionDescription = tvTransactionDescription;
    this.tvTransactionId = tvTransactionId;
    this.tvTransactionType = tvTransactionType;
    this.tvViewInstruction = tvViewInstruction;
  }

  /**
   * Whether a new view model marks the binding dirty or requests a rebind is decided by the
   * subclass.
   */
  public abstract void setViewModel(@Nullable TransactionHistoryViewModel viewModel);

  /**
   * Returns the field as stored, so it is null until the subclass setter has run with a non-null
   * view model.
   */
  @Nullable
  public TransactionHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses whatever DataBindingComponent has been registered as the default through DataBindingUtil,
   * which is null if none was set.
   */
  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_transaction_detail and returns the binding for
    // that layout. It adds the view to root only when attachToRoot is true. A non-null root also
    // lets the inflated view take root's layout params when it is not attached.
    return ViewDataBinding.<ActivityTransactionDetailBinding>inflateInternal(inflater, R.layout.activity_transaction_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view, which the caller must add to a
    // parent or window, for example through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityTransactionDetailBinding>inflateInternal(inflater, R.layout.activity_transaction_detail, null, false, component);
  }

  /**
   * For a view already inflated from activity_transaction_detail, using the default component.
   */
  public static ActivityTransactionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransactionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout.
    return (ActivityTransactionDetailBinding)bind(component, view, R.layout.activity_transaction_detail);
  }
}
