/*
 * Implements the friend row binding, where a model bit (0x1) and an invalidate-all bit (0x2) in
 * mDirtyFlags drive executeBindings. setModel stores the model, sets its bit and requests a
 * rebind. executeBindings then snapshots and clears the bits under the lock and reads the model's
 * name. It writes that name to tvFriendName and hides the view when the name is null or empty. The
 * avatar view is only located here and never written.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class AdapterFriendListBindingImpl extends AdapterFriendListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The avatar has no binding expression, so it is found by id and takes slot 2, after the
        // root (0) and the name text (1).
        sViewsWithIds.put(R.id.circle_friend_avatar, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AdapterFriendListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the name text and the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterFriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFriendName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers the full pass, since executeBindings tests flags & 0x3.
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
        // 1 matches the id setModel passes to notifyPropertyChanged; any other id returns false.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.KardFriendModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.KardFriendModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.repository.model.KardFriendModel model = mModel;
        java.lang.String modelName = null;
        boolean tvFriendNameModelNameIsEmptyTvFriendNameAndroidVisibilityVISIBLEViewGONE = false;
        int tvFriendNameVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelName null, which TextUtils.isEmpty treats as empty, so
                // the name view ends up GONE.
                if (model != null) {
                    // read model.getName()
                    modelName = model.getName();
                }


                // read TextUtils.isEmpty(model.getName())
                tvFriendNameModelNameIsEmptyTvFriendNameAndroidVisibilityVISIBLEViewGONE = android.text.TextUtils.isEmpty(modelName);
            // These bits go into the local copy only and never reach mDirtyFlags; they just record
            // which branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(tvFriendNameModelNameIsEmptyTvFriendNameAndroidVisibilityVISIBLEViewGONE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (TextUtils.isEmpty(model.getName())) ? View.GONE : View.VISIBLE
                tvFriendNameVisibility = (tvFriendNameModelNameIsEmptyTvFriendNameAndroidVisibilityVISIBLEViewGONE) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: a model whose name is an empty string gives empty text and GONE; any non-empty
        // name is shown with VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the library's TextViewBindingAdapter rather than BaseAdapter.setText, so no
            // font argument is passed for this row.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, modelName);
            this.tvFriendName.setVisibility(tvFriendNameVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
