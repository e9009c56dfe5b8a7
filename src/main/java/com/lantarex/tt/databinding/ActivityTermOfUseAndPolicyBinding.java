/*
 * Gives typed access to the header bar, back arrow, logo, title, policy text and web content views
 * of the terms of use and policy layout. This type has no bound variables. A subclass passes each
 * view into the protected constructor. The static inflate and bind methods create an instance for
 * activity_term_of_use_and_policy or attach one to an existing view. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take an
 * Object component, which call into ViewDataBinding.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class ActivityTermOfUseAndPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mainBackArrow;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final RelativeLayout rlHeaderBar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvTermOfUseAndPrivacyPolicy;

  @NonNull
  public final WebView webViewContent;

  /**
   * The fields are final and set only here. The subclass chooses which mapped slot fills each
   * parameter, so its arguments must follow this parameter list.
   */
  protected ActivityTermOfUseAndPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mainBackArrow, ImageView mainLogo, RelativeLayout rlHeaderBar,
      TextView tvMainTitle, TextView tvTermOfUseAndPrivacyPolicy, WebView webViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBackArrow = mainBackArrow;
    this.mainLogo = mainLogo;
    this.rlHeaderBar = rlHeaderBar;
    this.tvMainTitle = tvMainTitle;
    this.tvTermOfUseAndPrivacyPolicy = tvTermOfUseAndPrivacyPolicy;
    this.webViewContent = webViewContent;
  }

  @NonNull
  public static ActivityTermOfUseAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this overload and the four-argument
    // one share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_term_of_use_and_policy, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTermOfUseAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_term_of_use_and_policy under root and attaches it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityTermOfUseAndPolicyBinding>inflateInternal(inflater, R.layout.activity_term_of_use_and_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTermOfUseAndPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of the root view to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_term_of_use_and_policy, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTermOfUseAndPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTermOfUseAndPolicyBinding>inflateInternal(inflater, R.layout.activity_term_of_use_and_policy, null, false, component);
  }

  public static ActivityTermOfUseAndPolicyBinding bind(@NonNull View view) {
    // Uses the default component, so binding an existing view follows the same path as the
    // two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTermOfUseAndPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because bind is always given this layout's id.
    return (ActivityTermOfUseAndPolicyBinding)bind(component, view, R.layout.activity_term_of_use_and_policy);
  }
}
