/*
 * Shows or hides the load-more indicator according to the mLoading LiveData of a
 * FriendConnectionViewModel. Bits in mDirtyFlags mark why a rebind is needed: 0x1 mLoading
 * changed, 0x2 view model replaced, 0x4 full invalidate. setViewModel, invalidateAll and the
 * LiveData callback in onFieldChange set bits and request a rebind. executeBindings clears the
 * bits, re-observes mLoading and sets the visibility.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class FragmentConnectionAudiencesBindingImpl extends FragmentConnectionAudiencesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view has no binding expression, so it is found by id and placed in slot 2;
        // the progress indicator in slot 1 is found by its tag.
        sViewsWithIds.put(R.id.rcv_audiences, 2);
    }

    /**
     * Every bit is set, so a rebind stays pending until invalidateAll in the constructor narrows
     * the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentConnectionAudiencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentConnectionAudiencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the mLoading LiveData.
        super(bindingComponent, root, 1
                , (com.wang.avi.AVLoadingIndicatorView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only views located by tag have their tags cleared, which is why the recycler view is
        // left alone.
        this.rootLayout.setTag(null);
        this.progressLoadMore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside the 0x7 mask, so the first pass reads mLoading and sets the
            // visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the view model variable; any other id returns false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.FriendConnectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.FriendConnectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 also falls inside 0x7, so the new model's mLoading is observed in place of the
            // old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registration, so any other localFieldId returns false.
                return onChangeViewModelMLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits under the lock lets a change that arrives during binding
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMLoadingValue = false;
        java.lang.Boolean viewModelMLoadingValue = null;
        int progressLoadMoreAndroidVisibilityVisibleProgressLoadMoreAndroidVisibilityGone = 0;
        com.lantarex.mvvm.viewmodel.FriendConnectionViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLoading
                        viewModelMLoading = viewModel.getMLoading();
                    }
                    // Registering null when the view model is null removes the observer left by an
                    // earlier model.
                    updateLiveDataRegistration(0, viewModelMLoading);


                    // A missing LiveData or an unset value leaves this null, and safeUnbox turns
                    // that null into false.
                    if (viewModelMLoading != null) {
                        // read viewModel.mLoading.getValue()
                        viewModelMLoadingValue = viewModelMLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mLoading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMLoadingValue);
                if((dirtyFlags & 0x7L) != 0) {
                    // Example: a value of true gives VISIBLE, while false, null or no view model
                    // gives GONE, which also takes the indicator out of the layout.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMLoadingValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // show the load-more indicator only while loading
                    progressLoadMoreAndroidVisibilityVisibleProgressLoadMoreAndroidVisibilityGone = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applied whenever any of the three bits was set, even if the visibility is unchanged.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressLoadMore.setVisibility(progressLoadMoreAndroidVisibilityVisibleProgressLoadMoreAndroidVisibilityGone);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): mLoading false ? View.VISIBLE : View.GONE
        flag 4 (0x10L): mLoading true ? View.VISIBLE : View.GONE
    flag mapping end*/
}
