/*
 * Holds typed references to the views of the gift-card send-to-friend history layout and the
 * GiftCardViewModel bound to it, and offers static inflate and bind entry points. The inflate
 * overloads build the view tree from R.layout.activity_gift_card_send_friend_history through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a tree that already exists. Both
 * hand back the concrete subclass, which fills the view fields through the protected constructor
 * and implements setViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantarex.mvvm.viewmodel.GiftCardViewModel;
import com.lantarex.tt.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityGiftCardSendFriendHistoryBinding extends ViewDataBinding {
  public final AVLoadingIndicatorView loadMoreProgress;

  public final RecyclerView rcvGiftcardList;

  public final SwipeRefreshLayout swipeListContainer;

  public final TextView txtNoGiftCard;

  public final RelativeLayout viewIncludeSearch;

  /**
   * Only a subclass's setViewModel writes this field, and getViewModel returns it as is, so it
   * stays null until a model is set.
   */
  @Bindable
  protected GiftCardViewModel mViewModel;

  /**
   * Each view field is assigned once here, from the matching slot the subclass found in the
   * inflated tree, and never changes afterwards.
   */
  protected ActivityGiftCardSendFriendHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView loadMoreProgress, RecyclerView rcvGiftcardList,
      SwipeRefreshLayout swipeListContainer, TextView txtNoGiftCard,
      RelativeLayout viewIncludeSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadMoreProgress = loadMoreProgress;
    this.rcvGiftcardList = rcvGiftcardList;
    this.swipeListContainer = swipeListContainer;
    this.txtNoGiftCard = txtNoGiftCard;
    this.viewIncludeSearch = viewIncludeSearch;
  }

  public abstract void setViewModel(GiftCardViewModel viewModel);

  public GiftCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component, so the caller
   * must add the returned root view to a window or container itself.
   */
  public static ActivityGiftCardSendFriendHistoryBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGiftCardSendFriendHistoryBinding inflate(
      LayoutInflater inflater, Object bindingComponent) {
    return (ActivityGiftCardSendFriendHistoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_gift_card_send_friend_history, null, false, bindingComponent);
  }

  public static ActivityGiftCardSendFriendHistoryBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGiftCardSendFriendHistoryBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ActivityGiftCardSendFriendHistoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_gift_card_send_friend_history, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityGiftCardSendFriendHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGiftCardSendFriendHistoryBinding bind(View view,
      Object bindingComponent) {
    return (ActivityGiftCardSendFriendHistoryBinding)bind(bindingComponent, view, R.layout.activity_gift_card_send_friend_history);
  }
}
