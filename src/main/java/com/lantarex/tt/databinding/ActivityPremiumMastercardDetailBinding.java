/*
 * Declares the typed view references and the view model slot for the premium card detail screen,
 * whose layout includes a card layout reached through its own binding. The static inflate and bind
 * methods create or attach to the tree of R.layout.activity_premium_mastercard_detail and return
 * the concrete subclass, which fills every final field through the constructor. The view model
 * sits in a protected field read by getViewModel. Storing it and scheduling a rebind is left to
 * the subclass's setViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;
import com.lantarex.tt.R;

public abstract class ActivityPremiumMastercardDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLatestTransaction;

  /**
   * Binding object of the included card layout rather than a view; its own views are reached
   * through it.
   */
  @NonNull
  public final IncludeMasterCardNewBinding cardView;

  /**
   * A constraint Group, which sets visibility for all the views it references at once.
   */
  @NonNull
  public final Group groupLockUnlockThisCard;

  @NonNull
  public final ImageView imvLockCard;

  @NonNull
  public final ImageView ivCloseDetail;

  @NonNull
  public final LinearLayout lnRootViewDetailInfo;

  @NonNull
  public final RecyclerView rcvTransaction;

  @NonNull
  public final RelativeLayout rlTransactionList;

  @NonNull
  public final ScrollView scrollViewRootDetail;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvCardPremiumTitle;

  @NonNull
  public final TextView tvClickMoreDetails;

  @NonNull
  public final TextView tvEmptyResult;

  @NonNull
  public final TextView tvStatusThisCard;

  /**
   * Current view model, null until one is set. It is marked bindable so its property id can be
   * used in change notification.
   */
  @Bindable
  protected PremiumMasterCardViewModel mViewModel;

  /**
   * Subclasses pass the views found in the inflated tree in this parameter order. The count says
   * how many observed fields the subclass tracks.
   */
  protected ActivityPremiumMastercardDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLatestTransaction, IncludeMasterCardNewBinding cardView,
      Group groupLockUnlockThisCard, ImageView imvLockCard, ImageView ivCloseDetail,
      LinearLayout lnRootViewDetailInfo, RecyclerView rcvTransaction,
      RelativeLayout rlTransactionList, ScrollView scrollViewRootDetail,
      SwipeRefreshLayout swipeLayout, TextView tvCardPremiumTitle, TextView tvClickMoreDetails,
      TextView tvEmptyResult, TextView tvStatusThisCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLatestTransaction = btnLatestTransaction;
    this.cardView = cardView;
    this.groupLockUnlockThisCard = groupLockUnlockThisCard;
    this.imvLockCard = imvLockCard;
    this.ivCloseDetail = ivCloseDetail;
    this.lnRootViewDetailInfo = lnRootViewDetailInfo;
    this.rcvTransaction = rcvTransaction;
    this.rlTransactionList = rlTransactionList;
    this.scrollViewRootDetail = scrollViewRootDetail;
    this.swipeLayout = swipeLayout;
    this.tvCardPremiumTitle = tvCardPremiumTitle;
    this.tvClickMoreDetails = tvClickMoreDetails;
    this.tvEmptyResult = tvEmptyResult;
    this.tvStatusThisCard = tvStatusThisCard;
  }

  /**
   * Implementations store the model, null included, and request a new binding pass.
   */
  public abstract void setViewModel(@Nullable PremiumMasterCardViewModel viewModel);

  /**
   * Returns the last model set, or null if none has been set.
   */
  @Nullable
  public PremiumMasterCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default component; when attachToRoot is true the new tree is added to root.
   */
  @NonNull
  public static ActivityPremiumMastercardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPremiumMastercardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, and the layout id selects which tree is built and which
    // binding is returned.
    return ViewDataBinding.<ActivityPremiumMastercardDetailBinding>inflateInternal(inflater, R.layout.activity_premium_mastercard_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumMastercardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPremiumMastercardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityPremiumMastercardDetailBinding>inflateInternal(inflater, R.layout.activity_premium_mastercard_detail, null, false, component);
  }

  /**
   * Attaches to an existing tree of this layout using the default component.
   */
  public static ActivityPremiumMastercardDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPremiumMastercardDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the shared lookup to this type.
    return (ActivityPremiumMastercardDetailBinding)bind(component, view, R.layout.activity_premium_mastercard_detail);
  }
}
