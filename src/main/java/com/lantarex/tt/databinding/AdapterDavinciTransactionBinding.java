/*
 * Declares the typed binding for the adapter_davinci_transaction row layout. It holds public final
 * references to the layout's twelve views, two bindable variables (a row position and a
 * LatestTransactionViewModel), and static factories that inflate or bind that layout. The setters
 * are abstract: the concrete subclass stores the value, marks it dirty and schedules a rebind. The
 * getters here just return the stored fields, so they give back whatever was last set, possibly
 * null.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.LatestTransactionViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class AdapterDavinciTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glVer70;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivLineBottom;

  @NonNull
  public final ImageView ivLineTop;

  @NonNull
  public final TextView labelAuthorized;

  @NonNull
  public final TextView labelPosted;

  @NonNull
  public final AutofitTextView tvAmount;

  @NonNull
  public final AutofitTextView tvAuthorized;

  @NonNull
  public final AutofitTextView tvPosted;

  @NonNull
  public final AutofitTextView tvStatus;

  @NonNull
  public final TextView tvTransName;

  @NonNull
  public final View viewBottom;

  /**
   * Row index passed to every display getter of mViewModel; it may be null, and the subclass
   * unboxes null as 0.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Supplies all per-row text and the amount colour; while it is null, the subclass leaves those
   * strings null and the colour 0.
   */
  @Bindable
  protected LatestTransactionViewModel mViewModel;

  /**
   * The views arrive already located in the inflated hierarchy. The subclass passes 0 as
   * _localFieldCount because neither variable is observed field by field.
   */
  protected AdapterDavinciTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline glVer70, ImageView ivCircle, ImageView ivLineBottom,
      ImageView ivLineTop, TextView labelAuthorized, TextView labelPosted, AutofitTextView tvAmount,
      AutofitTextView tvAuthorized, AutofitTextView tvPosted, AutofitTextView tvStatus,
      TextView tvTransName, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glVer70 = glVer70;
    this.ivCircle = ivCircle;
    this.ivLineBottom = ivLineBottom;
    this.ivLineTop = ivLineTop;
    this.labelAuthorized = labelAuthorized;
    this.labelPosted = labelPosted;
    this.tvAmount = tvAmount;
    this.tvAuthorized = tvAuthorized;
    this.tvPosted = tvPosted;
    this.tvStatus = tvStatus;
    this.tvTransName = tvTransName;
    this.viewBottom = viewBottom;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setViewModel(@Nullable LatestTransactionViewModel viewModel);

  @Nullable
  public LatestTransactionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component; inflating with no parent means the root's layout
   * params are not resolved against any container.
   */
  @NonNull
  public static AdapterDavinciTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterDavinciTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterDavinciTransactionBinding>inflateInternal(inflater, R.layout.adapter_davinci_transaction, null, false, component);
  }

  /**
   * Passing the parent with attachToRoot false resolves the root's layout params against that
   * parent without adding the view to it.
   */
  @NonNull
  public static AdapterDavinciTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterDavinciTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDavinciTransactionBinding>inflateInternal(inflater, R.layout.adapter_davinci_transaction, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from adapter_davinci_transaction, using the default component.
   */
  @NonNull
  public static AdapterDavinciTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterDavinciTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout is adapter_davinci_transaction.
    return (AdapterDavinciTransactionBinding)bind(component, view, R.layout.adapter_davinci_transaction);
  }
}
