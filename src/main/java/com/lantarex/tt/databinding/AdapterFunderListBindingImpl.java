/*
 * Implements the funder row binding, where mDirtyFlags holds a model bit (0x1) and an
 * invalidate-all bit (0x2). executeBindings pushes the model's avatar URL into the circle image
 * through BaseAdapter.setImageUnCache. It pushes the model's name into the text view through
 * BaseAdapter.setText with the Poppins SemiBold font. setModel stores the model, sets its bit,
 * notifies and requests a rebind; the constructor invalidates so that the first pass runs.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterFunderListBindingImpl extends AdapterFunderListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views: all three views are bound, so they are found by their
        // binding slots alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterFunderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout root, 1 the avatar and 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterFunderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 covers everything because both view writes are guarded by flags & 0x3.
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
        // 1 is the id setModel passes to notifyPropertyChanged; any other id returns false.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.FunderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.FunderModel Model) {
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
        com.lantarex.mvvm.repository.model.FunderModel model = mModel;
        java.lang.String modelName = null;
        java.lang.String modelUrlAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model sends null for both the URL and the name to the BaseAdapter
                // helpers.
                if (model != null) {
                    // read model.getName()
                    modelName = model.getName();
                    // read model.getUrlAvatar()
                    modelUrlAvatar = model.getUrlAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both writes share one guard, so any model change refreshes the avatar and the name
            // together.
            com.lantarex.mvvm.view.base.BaseAdapter.setImageUnCache(this.mboundView1, modelUrlAvatar, false);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView2, modelName, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
