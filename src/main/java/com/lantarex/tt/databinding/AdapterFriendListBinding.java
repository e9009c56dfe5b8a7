/*
 * Declares the friend list row binding for adapter_friend_list. It exposes the avatar image and
 * name text views, one bindable KardFriendModel, and factories that inflate or bind that layout.
 * setModel is abstract: the subclass stores the model and schedules a rebind. getModel returns
 * whatever was last set, possibly null.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.KardFriendModel;
import com.lantarex.tt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AdapterFriendListBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView circleFriendAvatar;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Only the name is read from this model by the subclass; the avatar view has no binding
   * expression and is exposed for callers to fill.
   */
  @Bindable
  protected KardFriendModel mModel;

  /**
   * The subclass supplies both views: circleFriendAvatar is located through its id and
   * tvFriendName through its binding slot.
   */
  protected AdapterFriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleFriendAvatar, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleFriendAvatar = circleFriendAvatar;
    this.tvFriendName = tvFriendName;
  }

  public abstract void setModel(@Nullable KardFriendModel model);

  @Nullable
  public KardFriendModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendListBinding>inflateInternal(inflater, R.layout.adapter_friend_list, null, false, component);
  }

  /**
   * Passing the parent with attachToRoot false resolves the root's layout params against it
   * without adding the view.
   */
  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendListBinding>inflateInternal(inflater, R.layout.adapter_friend_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFriendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterFriendListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is adapter_friend_list.
    return (AdapterFriendListBinding)bind(component, view, R.layout.adapter_friend_list);
  }
}
