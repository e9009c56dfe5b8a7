/*
 * Defines the typed holder for the screen shown after a gift card has been sent to a friend. It
 * keeps final references to eight views, two image views, a constraint layout and five text views,
 * plus a bindable BuyGKViewModel field. Instances come from the inflate overloads or from bind on
 * an existing view. Each overload fills in DataBindingUtil's default component when none is
 * passed, then asks the library to inflate or bind the success layout, which yields the concrete
 * subclass. The subclass implements setViewModel; getViewModel returns the stored model.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

public abstract class FragmentGiftcardSendFriendSuccessBinding extends ViewDataBinding {
  /**
   * All eight view fields are final and assigned once in the constructor from values the subclass
   * casts out of its bindings array.
   */
  @NonNull
  public final ImageView imgGiftcard;

  @NonNull
  public final ImageView imvSuccessClose;

  @NonNull
  public final ConstraintLayout rootPaymentSuccess;

  @NonNull
  public final TextView tvAmountPurchase;

  @NonNull
  public final TextView tvGiftcardName;

  @NonNull
  public final TextView tvMessageSend;

  @NonNull
  public final TextView tvStoreNamed;

  @NonNull
  public final TextView tvSuccessTitle;

  /**
   * Holds the last value passed to setViewModel; it is null before the first call or after null is
   * set.
   */
  @Bindable
  protected BuyGKViewModel mViewModel;

  /**
   * The view parameters must keep this order, since the subclass passes its casts positionally;
   * _localFieldCount goes to the superclass unchanged.
   */
  protected FragmentGiftcardSendFriendSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgGiftcard, ImageView imvSuccessClose,
      ConstraintLayout rootPaymentSuccess, TextView tvAmountPurchase, TextView tvGiftcardName,
      TextView tvMessageSend, TextView tvStoreNamed, TextView tvSuccessTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGiftcard = imgGiftcard;
    this.imvSuccessClose = imvSuccessClose;
    this.rootPaymentSuccess = rootPaymentSuccess;
    this.tvAmountPurchase = tvAmountPurchase;
    this.tvGiftcardName = tvGiftcardName;
    this.tvMessageSend = tvMessageSend;
    this.tvStoreNamed = tvStoreNamed;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  /**
   * Left abstract so the subclass can mark its bindings stale and request a rebind as well as
   * storing the model.
   */
  public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

  @Nullable
  public BuyGKViewModel getViewModel() {
    // Reads the field only; no rebind is triggered.
    return mViewModel;
  }

  @NonNull
  public static FragmentGiftcardSendFriendSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftcardSendFriendSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the success layout; root provides layout params and becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentGiftcardSendFriendSuccessBinding>inflateInternal(inflater, R.layout.fragment_giftcard_send_friend_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftcardSendFriendSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout parameters of the root view are not applied until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftcardSendFriendSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view is detached.
    return ViewDataBinding.<FragmentGiftcardSendFriendSuccessBinding>inflateInternal(inflater, R.layout.fragment_giftcard_send_friend_success, null, false, component);
  }

  public static FragmentGiftcardSendFriendSuccessBinding bind(@NonNull View view) {
    // view is expected to be the root of the success layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftcardSendFriendSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library finds or creates the binding for this layout id, and the result is cast to this
    // type.
    return (FragmentGiftcardSendFriendSuccessBinding)bind(component, view, R.layout.fragment_giftcard_send_friend_success);
  }
}
