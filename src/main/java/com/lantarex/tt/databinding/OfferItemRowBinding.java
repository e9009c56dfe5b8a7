/*
 * Provides typed references to the offer_item_row layout's root ConstraintLayout, arrow image,
 * offer text and center view, together with a bindable OfferModel. The model is set through the
 * abstract setModel, which the concrete binding uses to refresh the text, and is read back with
 * getModel. Instances come from inflate, which builds the row, or from bind, which wraps an
 * existing row root. The overloads without a component argument forward with DataBindingUtil's
 * default component.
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

import com.lantarex.mvvm.repository.model.OfferModel;
import com.lantarex.tt.R;

public abstract class OfferItemRowBinding extends ViewDataBinding {
  /**
   * Holds the same view as the binding's root, since the subclass passes slot 0 here.
   */
  @NonNull
  public final ConstraintLayout connstrRoot;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final TextView tvContentOffer;

  @NonNull
  public final View viewCenter;

  /**
   * Null until setModel runs. A null model still triggers a rebind in the subclass, which then
   * shows no offer text.
   */
  @Bindable
  protected OfferModel mModel;

  protected OfferItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout connstrRoot, ImageView ivLeftArrow, TextView tvContentOffer,
      View viewCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connstrRoot = connstrRoot;
    this.ivLeftArrow = ivLeftArrow;
    this.tvContentOffer = tvContentOffer;
    this.viewCenter = viewCenter;
  }

  public abstract void setModel(@Nullable OfferModel model);

  @Nullable
  public OfferModel getModel() {
    return mModel;
  }

  @NonNull
  public static OfferItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfferItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfferItemRowBinding>inflateInternal(inflater, R.layout.offer_item_row, root, attachToRoot, component);
  }

  @NonNull
  public static OfferItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfferItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OfferItemRowBinding>inflateInternal(inflater, R.layout.offer_item_row, null, false, component);
  }

  public static OfferItemRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfferItemRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the base bind to map the view for offer_item_row. The cast fails if that mapping
    // yields a different binding type.
    return (OfferItemRowBinding)bind(component, view, R.layout.offer_item_row);
  }
}
