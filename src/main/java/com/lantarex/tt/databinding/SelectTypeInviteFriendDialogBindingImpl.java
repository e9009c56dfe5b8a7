/*
 * Concrete binding for select_type_invite_friend_dialog. mapBindings fills a 9-slot array, with
 * slot 0 as the root and slots 1 to 8 found by id, and passes them to the parent constructor.
 * Binding does no view work: executeBindings only clears mDirtyFlags, and the view model is stored
 * without being read.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class SelectTypeInviteFriendDialogBindingImpl extends SelectTypeInviteFriendDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings indices cast in the constructor.
    sViewsWithIds.put(R.id.txt_title_invite_dialog, 1);
    sViewsWithIds.put(com.lantarex.tt.R.id.view_1, 2);
    sViewsWithIds.put(R.id.ln_mail_invite, 3);
    sViewsWithIds.put(com.lantarex.tt.R.id.view_2, 4);
    sViewsWithIds.put(R.id.ln_message_invite, 5);
    sViewsWithIds.put(com.lantarex.tt.R.id.view_3, 6);
    sViewsWithIds.put(R.id.ln_more_invite, 7);
    sViewsWithIds.put(R.id.txt_cancel_invite, 8);
  }

  public SelectTypeInviteFriendDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SelectTypeInviteFriendDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order: 0 root, 1 title, 2 view1, 3 mail row, 4 view2, 5 message row, 6 view3, 7 more
    // row, 8 cancel.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[1]
      , (android.view.View) bindings[2]
      , (android.view.View) bindings[4]
      , (android.view.View) bindings[6]
      );
    this.selectTypeInviteRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the only mapped flag. Any nonzero value makes hasPendingBindings return true.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the view model. Other ids return false, telling the caller this binding does not
    // hold them.
    if (4 == variableId) {
      setViewModel((com.lantarex.mvvm.viewmodel.BaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BaseViewModel ViewModel) {
    // Only stores the reference. No dirty bit is set, no rebind is requested and no property
    // change is announced.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on the view model, so the pass just clears the pending flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): null
    flag mapping end*/
}
