/*
 * Exposes typed references to the image, row and text views of layout_content_invite and carries
 * no bindable variable. Instances come from the inflate overloads, which build the hierarchy, or
 * from bind, which wraps an existing root. The overloads without a component argument forward with
 * DataBindingUtil's default component, and every path passes the layout resource
 * layout_content_invite.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public abstract class LayoutContentInviteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final LinearLayout llLine1Info;

  @NonNull
  public final LinearLayout llLine2Info;

  @NonNull
  public final TextView tvBonus1;

  @NonNull
  public final TextView tvBonus2;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view argument is stored as-is in a final field. The concrete subclass decides which
   * mapped view goes to which parameter.
   */
  protected LayoutContentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDot1, ImageView ivDot2, LinearLayout llLine1Info, LinearLayout llLine2Info,
      TextView tvBonus1, TextView tvBonus2, TextView tvConditions, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.llLine1Info = llLine1Info;
    this.llLine2Info = llLine2Info;
    this.tvBonus1 = tvBonus1;
    this.tvBonus2 = tvBonus2;
    this.tvConditions = tvConditions;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutContentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutContentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new hierarchy is added to root. With false, root only supplies
    // layout parameters and the view stays detached.
    return ViewDataBinding.<LayoutContentInviteBinding>inflateInternal(inflater, R.layout.layout_content_invite, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutContentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutContentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutContentInviteBinding>inflateInternal(inflater, R.layout.layout_content_invite, null, false, component);
  }

  public static LayoutContentInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutContentInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind, so the view passed in must be the root of a
    // layout_content_invite hierarchy.
    return (LayoutContentInviteBinding)bind(component, view, R.layout.layout_content_invite);
  }
}
