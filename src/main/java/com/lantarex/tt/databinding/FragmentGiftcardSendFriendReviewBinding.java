/*
 * Defines the typed holder for the gift card review screen, where a card is sent to a friend. It
 * keeps final references to seven views from the layout and a bindable BuyGKViewModel field.
 * Callers create an instance with one of the inflate overloads, or attach one to a view that is
 * already inflated with bind. Each overload either takes a binding component or fetches the
 * default one, then passes the layout resource to the library, which returns the concrete
 * subclass. The owner supplies the model through setViewModel, which the subclass implements, and
 * reads it back with getViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentGiftcardSendFriendReviewBinding extends ViewDataBinding {
  /**
   * All seven view fields are final and set once by the constructor; the subclass passes them in
   * already cast from its bindings array.
   */
  @NonNull
  public final TextView btnSendGiftCard;

  @NonNull
  public final CircleImageView imgFriendAvatar;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTotal;

  /**
   * Holds the last value given to setViewModel; it stays null until then, or when null is passed,
   * so readers must check it.
   */
  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * _localFieldCount goes straight to the superclass, which sizes its observed-field slots from
   * it; the view arguments must arrive in exactly this parameter order.
   */
  protected FragmentGiftcardSendFriendReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSendGiftCard, CircleImageView imgFriendAvatar,
      TextView tvFriendName, TextView tvGiftCard, TextView tvLabelTotal, TextView tvStoreName,
      TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendGiftCard = btnSendGiftCard;
    this.imgFriendAvatar = imgFriendAvatar;
    this.tvFriendName = tvFriendName;
    this.tvGiftCard = tvGiftCard;
    this.tvLabelTotal = tvLabelTotal;
    this.tvStoreName = tvStoreName;
    this.tvTotal = tvTotal;
  }

  /**
   * Abstract so the subclass can mark its stale bindings and schedule a rebind along with storing
   * the model.
   */
  public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

  @Nullable
  public BuyGKViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGiftcardSendFriendReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftcardSendFriendReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the review layout and returns the binding the library creates for it; root supplies
    // layout params and, when attachToRoot is true, also becomes the parent.
    return ViewDataBinding.<FragmentGiftcardSendFriendReviewBinding>inflateInternal(inflater, R.layout.fragment_giftcard_send_friend_review, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftcardSendFriendReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout parameters from the XML are not applied until the
    // view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftcardSendFriendReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftcardSendFriendReviewBinding>inflateInternal(inflater, R.layout.fragment_giftcard_send_friend_review, null, false, component);
  }

  public static FragmentGiftcardSendFriendReviewBinding bind(@NonNull View view) {
    // view is expected to be the root of the review layout; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftcardSendFriendReviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up or creates the binding for this layout id, and the result is cast to
    // this type.
    return (FragmentGiftcardSendFriendReviewBinding)bind(component, view, R.layout.fragment_giftcard_send_friend_review);
  }
}
