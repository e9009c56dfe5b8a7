/*
 * Binds the funded-project list screen to a ProjectListViewModel. Three LiveData values are
 * observed in slots 0 to 2: mOwnerId, mItemPositionChange and mEmpty. When one changes,
 * onFieldChange sets its bit in mDirtyFlags and the scheduled executeBindings re-reads only the
 * values whose masks match. The pass shows the search include only while the owner id is null. It
 * swaps visibility between the project list and the empty-result text according to mEmpty, passes
 * the view model's adapter and changed position to the list, and writes the empty-result message
 * when invalidated.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;

public class FragmentFundedProjectBindingImpl extends FragmentFundedProjectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The search include is found by its id and placed in slot 3, the last of the four slots
        // that mapBindings allocates.
        sViewsWithIds.put(R.id.include_search_project, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFundedProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFundedProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots handled in onFieldChange; bindings[3] becomes
        // includeSearchProject, [1] the list and [2] the empty-result text.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcvProjectsList.setTag(null);
        this.tvEmptyResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every branch mask (0x19, 0x1a, 0x1c) contains 0x10, so this single bit makes the
                // next pass read all three values, pass the adapter to the list and set the
                // empty-result message.
                mDirtyFlags = 0x10L;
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
        // Only variable id 4 is handled, the id that setViewModel sends to notifyPropertyChanged;
        // other ids return false.
        if (4 == variableId) {
            setViewModel((ProjectListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProjectListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three branch masks but is not 0x10, so a new view model refreshes
            // observers, visibilities and the adapter without rewriting the empty-result message.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the LiveData type that executeBindings registers in that slot;
        // returning true schedules a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMOwnerId((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelMItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMOwnerId(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMOwnerId, int fieldId) {
        // LiveData listeners report with field id 0; any other id causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls only in mask 0x19, so an owner-id change updates only the
                    // visibility of the search include.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMItemPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0x1a, so a position change re-reads the adapter
                    // and position and calls setAdapterAndItemPositionChange again.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 falls only in mask 0x1c, which covers the visibilities of the list
                    // and the empty-result text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes made during this pass
            // set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMOwnerIdViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelMOwnerId = null;
        java.lang.Integer viewModelMItemPositionChangeGetValue = null;
        int viewModelMEmptyViewGONEViewVISIBLE = 0;
        int viewModelMEmptyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMItemPositionChange = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;
        boolean viewModelMEmpty1 = false;
        boolean viewModelMOwnerIdBoolean1Box = false;
        java.lang.Long viewModelMOwnerId1 = null;
        com.lantarex.mvvm.view.base.BaseAdapter<com.lantarex.mvvm.repository.model.CFProjectModel> viewModelMProjectListAdapter = null;
        com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mOwnerId
                        viewModelMOwnerId = viewModel.getMOwnerId();
                    }
                    updateLiveDataRegistration(0, viewModelMOwnerId);

                if(viewModelMOwnerId != null) {
                    // read viewModel.mOwnerId.getValue()
                    viewModelMOwnerId1 = viewModelMOwnerId.getValue();
                }

                    // read (viewModel.mOwnerId.getValue()) == (null)
                    viewModelMOwnerIdBoolean1Box = (viewModelMOwnerId1) == (null);
                // A null owner id, or no view model at all, gives VISIBLE; any value, for example
                // 42, gives GONE.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelMOwnerIdBoolean1Box) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read (viewModel.mOwnerId.getValue()) == (null) ? View.VISIBLE : View.GONE
                    viewModelMOwnerIdViewVISIBLEViewGONE = ((viewModelMOwnerIdBoolean1Box) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mItemPositionChange
                        viewModelMItemPositionChange = viewModel.getMItemPositionChange();
                    }
                    updateLiveDataRegistration(1, viewModelMItemPositionChange);


                    // read viewModel.mProjectListAdapter
                    com.lantarex.mvvm.view.base.BaseAdapter<com.lantarex.mvvm.repository.model.CFProjectModel> viewModelMProjectListAdapter1 = null;
                if((dirtyFlags & 0x1aL) != 0) {

                    // The adapter comes from a plain getter and is not observed, so a replaced
                    // adapter is picked up only when mItemPositionChange changes, the view model
                    // is replaced or invalidateAll runs.
                    if(viewModelMItemPositionChange != null) {
                        // read viewModel.mItemPositionChange.getValue()
                        viewModelMItemPositionChangeGetValue = viewModelMItemPositionChange.getValue();
                    }
                    if(viewModel != null) {
                        // read viewModel.mProjectListAdapter
                        viewModelMProjectListAdapter1 = viewModel.getMProjectListAdapter();
                    }
                        viewModelMProjectListAdapter = viewModelMProjectListAdapter1;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEmpty
                        viewModelMEmpty = viewModel.getMEmpty();
                    }
                    updateLiveDataRegistration(2, viewModelMEmpty);

                // safeUnbox makes a null or unset mEmpty false, which shows the list and hides the
                // empty-result text.
                if(viewModelMEmpty != null) {
                    // read viewModel.mEmpty.getValue()
                    viewModelMEmpty1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmpty.getValue());
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelMEmpty1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.mEmpty.getValue() ? View.GONE : View.VISIBLE
                    viewModelMEmptyViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmpty1)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.mEmpty.getValue() ? View.VISIBLE : View.GONE
                    viewModelMEmptyViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmpty1)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.includeSearchProject.setVisibility(viewModelMOwnerIdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.rcvProjectsList.setVisibility(viewModelMEmptyViewGONEViewVISIBLE);
            this.tvEmptyResult.setVisibility(viewModelMEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With no view model, both the adapter and the position passed here are null.
            com.lantarex.mvvm.view.base.BaseAdapter.setAdapterAndItemPositionChange(this.rcvProjectsList, viewModelMProjectListAdapter, viewModelMItemPositionChangeGetValue);
        }
        // Runs only on the first pass and after invalidateAll, applying the resource message and
        // the regular font asset.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEmptyResult, this.tvEmptyResult.getResources().getString(R.string.msg_no_project_found), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mOwnerId
        flag 1 (0x2L): viewModel.mItemPositionChange
        flag 2 (0x4L): viewModel.mEmpty
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): (viewModel.mOwnerId.getValue()) == (null) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): (viewModel.mOwnerId.getValue()) == (null) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.mEmpty.getValue() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.mEmpty.getValue() ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.mEmpty.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.mEmpty.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
