/*
 * Abstract binding for the gift card history row. It exposes ten views: a circle image, four
 * ConstraintLayout containers, and five TextViews for card number, creation date, card name, card
 * value and person name. It declares no bindable variable, so calling code fills the text views
 * itself. The static inflate overloads use either the default DataBindingComponent or one the
 * caller supplies, and all of them reach inflateInternal with item_gift_card_history. bind wraps
 * an existing view of that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class ItemGiftCardHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ConstraintLayout layoutCardName;

  @NonNull
  public final ConstraintLayout layoutCardNumber;

  @NonNull
  public final ConstraintLayout layoutLeft;

  @NonNull
  public final ConstraintLayout layoutReceiverName;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvGiftCardName;

  @NonNull
  public final TextView tvGiftCardValue;

  @NonNull
  public final TextView tvPersonName;

  /**
   * The parameters follow the alphabetical order of the field names, not the layout order; the
   * implementation picks each one from its slot in the bindings array, for example ivCircle from
   * slot 7.
   */
  protected ItemGiftCardHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCircle, ConstraintLayout layoutCardName, ConstraintLayout layoutCardNumber,
      ConstraintLayout layoutLeft, ConstraintLayout layoutReceiverName, TextView tvCardNumber,
      TextView tvCreateDate, TextView tvGiftCardName, TextView tvGiftCardValue,
      TextView tvPersonName) {
    // The implementation passes 0 as the local field count, because nothing in this row is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCircle = ivCircle;
    this.layoutCardName = layoutCardName;
    this.layoutCardNumber = layoutCardNumber;
    this.layoutLeft = layoutLeft;
    this.layoutReceiverName = layoutReceiverName;
    this.tvCardNumber = tvCardNumber;
    this.tvCreateDate = tvCreateDate;
    this.tvGiftCardName = tvGiftCardName;
    this.tvGiftCardValue = tvGiftCardValue;
    this.tvPersonName = tvPersonName;
  }

  @NonNull
  public static ItemGiftCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; root and attachToRoot are passed through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemGiftCardHistoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_gift_card_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftCardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return (ItemGiftCardHistoryBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_gift_card_history, null, false, component);
  }

  @NonNull
  public static ItemGiftCardHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGiftCardHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the given view.
    return (ItemGiftCardHistoryBinding) bind(component, view, R.layout.item_gift_card_history);
  }
}
