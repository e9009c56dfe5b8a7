/*
 * Declares the binding for the activity_webview_premium_master_card_detail layout, exposing an
 * ImageView, a WebView and a PremiumMasterCardViewModel slot. The static factories pass the layout
 * id to ViewDataBinding and return an instance. getViewModel reads back whatever the subclass's
 * setViewModel stored.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel;
import com.lantarex.tt.R;

@SuppressWarnings("unchecked")
public abstract class ActivityWebviewPremiumMasterCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseDetail;

  /**
   * Exposed as is; nothing here loads content or changes WebView settings, so the caller must do
   * both.
   */
  @NonNull
  public final WebView webViewContent;

  /**
   * Protected so the subclass's setViewModel can write it; it stays null until a view model is
   * set.
   */
  @Bindable
  protected PremiumMasterCardViewModel mViewModel;

  /**
   * The two views must arrive in the declared order; _localFieldCount reaches ViewDataBinding
   * unchanged.
   */
  protected ActivityWebviewPremiumMasterCardDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCloseDetail, WebView webViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseDetail = ivCloseDetail;
    this.webViewContent = webViewContent;
  }

  public abstract void setViewModel(@Nullable PremiumMasterCardViewModel viewModel);

  @Nullable
  public PremiumMasterCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebviewPremiumMasterCardDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Both plain overloads delegate to the deprecated component overloads, passing
    // DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewPremiumMasterCardDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityWebviewPremiumMasterCardDetailBinding>inflateInternal(inflater, R.layout.activity_webview_premium_master_card_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewPremiumMasterCardDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewPremiumMasterCardDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view that the caller must add to a
    // parent.
    return ViewDataBinding.<ActivityWebviewPremiumMasterCardDetailBinding>inflateInternal(inflater, R.layout.activity_webview_premium_master_card_detail, null, false, component);
  }

  public static ActivityWebviewPremiumMasterCardDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewPremiumMasterCardDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (ActivityWebviewPremiumMasterCardDetailBinding)bind(component, view, R.layout.activity_webview_premium_master_card_detail);
  }
}
