/*
 * Binds the friend-selection layout to a BuyGKViewModel. It shows either the friend list or an
 * empty-result label, depending on the view model's mEmpty LiveData of Boolean. setViewModel,
 * invalidateAll and a LiveData change each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object's lock, moves the observer to
 * the current LiveData and applies both visibilities. Observed slot 0 links
 * updateLiveDataRegistration to onFieldChange, which only marks bit 0x1.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGkSelectFriendBindingImpl extends FragmentGkSelectFriendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 are filled from this id table; the two views that carry binding
        // expressions, in slots 1 and 2, are located by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lantarex.greencom.R.id.include_content_search, 3);
        sViewsWithIds.put(com.lantarex.tt.R.id.view_label_header, 4);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_label_header, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGkSelectFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the list and empty label at 1 and 2, and the id-mapped views
        // at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGkSelectFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 is the mEmpty LiveData watched in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.rcvFriendList.setTag(null);
        this.tvEmptyResult.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already passes the 0x7 test in
                // executeBindings and forces every value to be recomputed.
                mDirtyFlags = 0x4L;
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
        // Id 4 is the same id that setViewModel sends through notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.BuyGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BuyGKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records a new view model, so the next pass re-reads mEmpty from it and moves
            // the LiveData observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        // Field id 0 means the LiveData value as a whole changed; returning true lets the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during binding sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelMEmptyGetValue = null;
        int viewModelMEmptyViewVISIBLEViewGONE = 0;
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        int androidDatabindingViewDataBindingSafeUnboxViewModelMEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelMEmptyGetValueViewModelMEmptyViewGONEViewVISIBLE = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mEmpty
                    viewModelMEmpty = viewModel.getMEmpty();
                }
            // Passing null here, when there is no view model, drops any observer left on the
            // previous LiveData.
            updateLiveDataRegistration(0, viewModelMEmpty);


                if (viewModelMEmpty != null) {
                    // read viewModel.mEmpty.getValue()
                    viewModelMEmptyGetValue = viewModelMEmpty.getValue();
                }
                // A null view model, a null LiveData or a null value all unbox to false.
                viewModelMEmptyGetValueViewModelMEmptyViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMEmptyGetValueViewModelMEmptyViewGONEViewVISIBLE) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.mEmpty ? View.GONE : View.VISIBLE
                viewModelMEmptyViewVISIBLEViewGONE = ((viewModelMEmptyGetValueViewModelMEmptyViewGONEViewVISIBLE) ? (View.GONE) : (View.VISIBLE));

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mEmpty) ? View.VISIBLE : View.GONE
                androidDatabindingViewDataBindingSafeUnboxViewModelMEmptyViewGONEViewVISIBLE = ((viewModelMEmptyGetValueViewModelMEmptyViewGONEViewVISIBLE) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: mEmpty holding true hides rcvFriendList and shows tvEmptyResult. False or
            // null shows the list and hides the label, so exactly one of the two is visible.
            this.rcvFriendList.setVisibility(viewModelMEmptyViewVISIBLEViewGONE);
            this.tvEmptyResult.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewModelMEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
