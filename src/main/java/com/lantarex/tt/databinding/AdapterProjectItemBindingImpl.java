/*
 * Binds one CFProjectModel to the adapter_project_item row, and only its merchant name reaches a
 * view, through tvCfMerchantName. The long mDirtyFlags records pending work: setViewModel ORs in
 * 0x1 and invalidateAll assigns 0x2. executeBindings copies and clears the flags under the object
 * lock, then writes the text when either bit is set. setVariable accepts only variable id 4.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantarex.tt.R;

public class AdapterProjectItemBindingImpl extends AdapterProjectItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.il_image_project, 2);
        sViewsWithIds.put(R.id.cl_cf_project_info, 3);
        sViewsWithIds.put(R.id.cf_guideline_project, 4);
        // These three ids resolve through com.lantarex.greencom.R rather than this module's R.
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_cf_project_name, 5);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_cf_by, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_option, 7);
    }

    public AdapterProjectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root into an array of 8 slots, indices 0 to 7,
        // which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its base-constructor parameter expects, and the argument order
     * must match. For example, slot 1 goes to tvCfMerchantName and slot 5 goes to tvCfProjectName.
     */
    private AdapterProjectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the two views that carry bindings, then links this binding to root.
        this.clCfRoot.setTag(null);
        this.tvCfMerchantName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the merchant-name text is written even if setViewModel is
        // never called. With no model, that text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. executeBindings tests the
                // mask 0x3, so the pass that follows is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1, so every bit reads as pending before invalidateAll first
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 reaches setViewModel, and any other id returns false without changing
        // anything. A value that is not a CFProjectModel throws ClassCastException at the cast.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.repository.model.CFProjectModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.repository.model.CFProjectModel ViewModel) {
        // The model is stored before bit 0x1 is raised, so the pass that requestRebind schedules
        // reads the new value. notifyPropertyChanged(4) tells listeners registered for id 4.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside one lock means a setViewModel that runs during the pass
            // re-marks the flags for another pass, and the change is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMerchantName = null;
        com.lantarex.mvvm.repository.model.CFProjectModel viewModel = mViewModel;

        // The mask 0x3 covers both the model bit and the invalidate bit. For example, flags of 0x2
        // from invalidateAll give 0x2 & 0x3 = 0x2, which is nonzero, so the pass proceeds.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves viewModelMerchantName null, and that null is passed on to
                // setText.
                if (viewModel != null) {
                    // read mViewModel.merchantName
                    viewModelMerchantName = viewModel.getMerchantName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvCfMerchantName, viewModelMerchantName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
