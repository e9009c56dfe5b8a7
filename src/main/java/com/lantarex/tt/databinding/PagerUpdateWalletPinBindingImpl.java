/*
 * Concrete binding for the PIN page that finds every view by id and holds no binding expressions.
 * The constructor has mapBindings fill an 18-slot array, passes the slots to the parent and calls
 * invalidateAll. mDirtyFlags, read and written under this object's lock, is the only state, and
 * executeBindings just clears it.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class PagerUpdateWalletPinBindingImpl extends PagerUpdateWalletPinBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the top
    // NestedScrollView, so the ids start at 1, e.g. btn_pin_continue lands in slot 15 and from
    // there in btnPinContinue.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_view, 1);
    sViewsWithIds.put(com.lantarex.tt.R.id.rl_verify_pin, 2);
    sViewsWithIds.put(R.id.tv_update_pin, 3);
    sViewsWithIds.put(R.id.ll_confirm_pin_code, 4);
    sViewsWithIds.put(R.id.tv_pin_1, 5);
    sViewsWithIds.put(R.id.iv_dot_1, 6);
    sViewsWithIds.put(R.id.tv_pin_2, 7);
    sViewsWithIds.put(R.id.iv_dot_2, 8);
    sViewsWithIds.put(R.id.tv_pin_3, 9);
    sViewsWithIds.put(R.id.iv_dot_3, 10);
    sViewsWithIds.put(R.id.tv_pin_4, 11);
    sViewsWithIds.put(R.id.iv_dot_4, 12);
    sViewsWithIds.put(com.lantarex.tt.R.id.tv_forgot_pin, 13);
    sViewsWithIds.put(com.lantarex.tt.R.id.view_bottom, 14);
    sViewsWithIds.put(R.id.btn_pin_continue, 15);
    sViewsWithIds.put(R.id.tv_pin_note, 16);
    sViewsWithIds.put(R.id.edt_update_pin, 17);
  }

  // holder for batch property
  private long mDirtyFlags = -1;
  public PagerUpdateWalletPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the array length, covering slot 0 plus slots 1 to 17 from the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private PagerUpdateWalletPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing observable is registered, so there are no field changes to track.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (android.widget.EditText) bindings[17]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[14]
        );
    this.nsvRoot.setTag(null);
    // setRootTag stores this binding on the root view so later lookups such as
    // DataBindingUtil.getBinding can find it.
    setRootTag(root);
    // Leaves flag 0x1 set, so hasPendingBindings reports true until the first executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // The layout has no variables; every id is reported as set and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags is all a rebind does here, since no view values depend on data.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
      flag mapping end*/
}
