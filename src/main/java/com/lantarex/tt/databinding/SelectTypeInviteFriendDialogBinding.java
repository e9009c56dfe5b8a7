/*
 * Holds typed references to the views of the select_type_invite_friend_dialog layout: three invite
 * rows, a title, a cancel label, three plain views and the root ConstraintLayout. It also holds a
 * BaseViewModel variable that the subclass stores. The static inflate and bind factories end in
 * ViewDataBinding, using the default binding component when none is given, and return the binding
 * for that layout.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BaseViewModel;

public abstract class SelectTypeInviteFriendDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lnMailInvite;

  @NonNull
  public final LinearLayout lnMessageInvite;

  @NonNull
  public final LinearLayout lnMoreInvite;

  @NonNull
  public final ConstraintLayout selectTypeInviteRootView;

  @NonNull
  public final TextView txtCancelInvite;

  @NonNull
  public final TextView txtTitleInviteDialog;

  /**
   * Plain View references, typed only as View, so no widget-specific calls are available on them
   * without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Set through setViewModel or setVariable and returned by getViewModel.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Views arrive already cast by the subclass from its bindings array. _localFieldCount is 0
   * because no observable fields are tracked.
   */
  protected SelectTypeInviteFriendDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lnMailInvite, LinearLayout lnMessageInvite,
      LinearLayout lnMoreInvite, ConstraintLayout selectTypeInviteRootView,
      TextView txtCancelInvite, TextView txtTitleInviteDialog, View view1, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lnMailInvite = lnMailInvite;
    this.lnMessageInvite = lnMessageInvite;
    this.lnMoreInvite = lnMoreInvite;
    this.selectTypeInviteRootView = selectTypeInviteRootView;
    this.txtCancelInvite = txtCancelInvite;
    this.txtTitleInviteDialog = txtTitleInviteDialog;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * The subclass stores the value. Whether a rebind follows depends on that implementation.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SelectTypeInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectTypeInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates select_type_invite_friend_dialog under root. When attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<SelectTypeInviteFriendDialogBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.select_type_invite_friend_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SelectTypeInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the view stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectTypeInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's root element gets no parent layout parameters.
    return ViewDataBinding.<SelectTypeInviteFriendDialogBinding>inflateInternal(inflater, com.lantarex.tt.R.layout.select_type_invite_friend_dialog, null, false, component);
  }

  public static SelectTypeInviteFriendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectTypeInviteFriendDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from select_type_invite_friend_dialog.
    return (SelectTypeInviteFriendDialogBinding)bind(component, view, com.lantarex.tt.R.layout.select_type_invite_friend_dialog);
  }
}
