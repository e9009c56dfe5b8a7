/*
 * Binding holder for the adapter_konnect_zone list row: it exposes each view of the row as a final
 * field and keeps the KonnectZoneModel the row displays. Instances come from the static inflate or
 * bind factories, which hand the layout id to ViewDataBinding. The concrete subclass fills the
 * fields and implements setModel, which stores the model in mModel and schedules a rebind that
 * pushes its values into these views. Callers set a model after creating the binding and can read
 * it back through getModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.KonnectZoneModel;
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.tt.R;

public abstract class AdapterKonnectZoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvIconAddress;

  @NonNull
  public final ImageView imvPictureKz;

  @NonNull
  public final LinearLayout llBonusKz;

  @NonNull
  public final LinearLayout lnInstantCashbackOffKz;

  @NonNull
  public final LinearLayout lnPercentOffKz;

  @NonNull
  public final LinearLayout lnPointCashbackOffKz;

  @NonNull
  public final AppCompatRatingBar ratingKz;

  @NonNull
  public final ExpandedRecyclerView rcvCategoryKz;

  @NonNull
  public final TextView tvAddressKz;

  @NonNull
  public final TextView tvDistanceKz;

  @NonNull
  public final TextView tvNamedKz;

  @NonNull
  public final TextView txtInstantKz;

  @NonNull
  public final TextView txtLabelInstant;

  @NonNull
  public final TextView txtLabelPoint;

  @NonNull
  public final TextView txtOffText;

  @NonNull
  public final TextView txtPercentKz;

  @NonNull
  public final TextView txtPointKz;

  /**
   * Last model passed to setModel, null until one is set; the subclass treats null as a model
   * whose values are all missing.
   */
  @Bindable
  protected KonnectZoneModel mModel;

  /**
   * Receives views the subclass has already located, in constructor order. _localFieldCount tells
   * the base class how many observable values it may need to watch.
   */
  protected AdapterKonnectZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvIconAddress, ImageView imvPictureKz, LinearLayout llBonusKz,
      LinearLayout lnInstantCashbackOffKz, LinearLayout lnPercentOffKz,
      LinearLayout lnPointCashbackOffKz, AppCompatRatingBar ratingKz,
      ExpandedRecyclerView rcvCategoryKz, TextView tvAddressKz, TextView tvDistanceKz,
      TextView tvNamedKz, TextView txtInstantKz, TextView txtLabelInstant, TextView txtLabelPoint,
      TextView txtOffText, TextView txtPercentKz, TextView txtPointKz) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvIconAddress = imvIconAddress;
    this.imvPictureKz = imvPictureKz;
    this.llBonusKz = llBonusKz;
    this.lnInstantCashbackOffKz = lnInstantCashbackOffKz;
    this.lnPercentOffKz = lnPercentOffKz;
    this.lnPointCashbackOffKz = lnPointCashbackOffKz;
    this.ratingKz = ratingKz;
    this.rcvCategoryKz = rcvCategoryKz;
    this.tvAddressKz = tvAddressKz;
    this.tvDistanceKz = tvDistanceKz;
    this.tvNamedKz = tvNamedKz;
    this.txtInstantKz = txtInstantKz;
    this.txtLabelInstant = txtLabelInstant;
    this.txtLabelPoint = txtLabelPoint;
    this.txtOffText = txtOffText;
    this.txtPercentKz = txtPercentKz;
    this.txtPointKz = txtPointKz;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the views refresh on the
   * next rebind rather than at once.
   */
  public abstract void setModel(@Nullable KonnectZoneModel model);

  @Nullable
  public KonnectZoneModel getModel() {
    return mModel;
  }

  /**
   * Inflates the row under root using the default binding component; root supplies layout params
   * whether or not the view is attached.
   */
  @NonNull
  public static AdapterKonnectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit binding component; the non-deprecated overload passes
   * the default one.
   */
  @NonNull
  @Deprecated
  public static AdapterKonnectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterKonnectZoneBinding>inflateInternal(inflater, R.layout.adapter_konnect_zone, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static AdapterKonnectZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterKonnectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterKonnectZoneBinding>inflateInternal(inflater, R.layout.adapter_konnect_zone, null, false, component);
  }

  /**
   * Wraps a view already inflated from adapter_konnect_zone, using the default binding component.
   */
  @NonNull
  public static AdapterKonnectZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterKonnectZoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterKonnectZoneBinding)bind(component, view, R.layout.adapter_konnect_zone);
  }
}
