/*
 * Abstract binding for the online gift card list item. It holds nine views: a CardView, an image,
 * cashback and discount containers, their TextViews, merchant name and value texts, and a divider
 * view. It also holds a bindable GiftCard model. The static inflate overloads use either the
 * default DataBindingComponent or one the caller supplies, and all of them reach inflateInternal
 * with item_gift_card_online. bind wraps a view already inflated from that layout. The subclass
 * implements setModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.GiftCard;
import com.lantarex.tt.R;

public abstract class ItemGiftCardOnlineBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewGift;

  @NonNull
  public final ImageView imgView;

  /**
   * The cashback container is a FrameLayout, while the discount container is a LinearLayoutCompat;
   * code that changes either must cast to the matching type.
   */
  @NonNull
  public final FrameLayout llCashback;

  @NonNull
  public final LinearLayoutCompat llDiscount;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvNameMerchant;

  @NonNull
  public final TextView tvValueGk;

  @NonNull
  public final TextView txtDiscount;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  @Bindable
  protected GiftCard mModel;

  /**
   * The parameters follow the alphabetical order of the field names, not their order in the
   * layout.
   */
  protected ItemGiftCardOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewGift, ImageView imgView, FrameLayout llCashback,
      LinearLayoutCompat llDiscount, TextView tvCashback, TextView tvNameMerchant,
      TextView tvValueGk, TextView txtDiscount, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewGift = cardViewGift;
    this.imgView = imgView;
    this.llCashback = llCashback;
    this.llDiscount = llDiscount;
    this.tvCashback = tvCashback;
    this.tvNameMerchant = tvNameMerchant;
    this.tvValueGk = tvValueGk;
    this.txtDiscount = txtDiscount;
    this.viewLine = viewLine;
  }

  /**
   * The implementation stores the card and schedules a rebind that copies its values into the
   * views.
   */
  public abstract void setModel(@Nullable GiftCard model);

  @Nullable
  public GiftCard getModel() {
    return mModel;
  }

  @NonNull
  public static ItemGiftCardOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; root and attachToRoot are passed through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemGiftCardOnlineBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_gift_card_online, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftCardOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return (ItemGiftCardOnlineBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_gift_card_online, null, false, component);
  }

  @NonNull
  public static ItemGiftCardOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the existing view.
    return (ItemGiftCardOnlineBinding) bind(component, view, R.layout.item_gift_card_online);
  }
}
