/*
 * Finds the root ConstraintLayout and its three child views, watches three LiveData fields of
 * KonnectZoneViewModel, and pushes their values into the views. Changes are recorded as bits in
 * mDirtyFlags under a lock on this object, and requestRebind then schedules executeBindings. That
 * pass takes and clears the bits and updates only the views whose inputs changed. mEmpty switches
 * between the list and the empty message, mKnonnectZonePosition and the adapter go to the
 * RecyclerView, and mSwipeRefreshLayout goes with the SwipeRefreshLayout to
 * BaseAdapter.setRefreshLayout.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ActivityKonnectZoneListBindingImpl extends ActivityKonnectZoneListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null: there are no included layouts, and every bound view is
        // located by its binding tag rather than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityKonnectZoneListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, as the casts below show: 0 is the root layout, 1 the
        // SwipeRefreshLayout, 2 the RecyclerView and 3 the empty TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityKonnectZoneListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves observer slots 0 to 2, which updateLiveDataRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find each view. setRootTag then marks the root as
        // belonging to this binding.
        this.rootLayout.setTag(null);
        this.rcvKonnectZone.setTag(null);
        this.srlKzList.setTag(null);
        this.tvKonnectZoneEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough for a full pass, because each mask in
                // executeBindings (0x19, 0x1a, 0x1c and 0x10) contains it. Assigning instead of
                // OR-ing drops bits already pending, and this pass covers them anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.KonnectZoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.KonnectZoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of 0x19, 0x1a and 0x1c, so a new view model re-reads every LiveData and
            // re-registers all three observers. It leaves out 0x10, so the constant empty-message
            // text is not set again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is mEmpty, 1
        // mKnonnectZonePosition and 2 mSwipeRefreshLayout. A true result makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMKnonnectZonePosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMSwipeRefreshLayout((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        // Only fieldId 0 marks flag 0x1. Any other id returns false and leaves the flags
        // untouched; the two handlers below follow the same rule with 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMKnonnectZonePosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMKnonnectZonePosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSwipeRefreshLayout(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMSwipeRefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use. A change that lands
        // during this pass sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxViewModelMEmptyGetValue = false;
        int viewModelMEmptyViewVISIBLEViewGONE = 0;
        com.lantarex.mvvm.viewmodel.KonnectZoneViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMKnonnectZonePosition = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMSwipeRefreshLayout = null;
        java.lang.Integer viewModelMKnonnectZonePositionGetValue = null;
        java.lang.Boolean viewModelMSwipeRefreshLayoutGetValue = null;
        java.lang.Boolean viewModelMEmptyGetValue = null;
        int viewModelMEmptyViewGONEViewVISIBLE = 0;
        com.lantarex.mvvm.view.base.BaseAdapter<com.lantarex.mvvm.repository.model.KonnectZoneModel> viewModelMKonnectZoneAdapter = null;

        // 0x1f covers flags 0 to 4, which are all the inputs that need the view model read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Entered for an mEmpty change (0x1), a new view model (0x8) or a full invalidate
            // (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEmpty
                        viewModelMEmpty = viewModel.getMEmpty();
                    }
                    // Registering on every pass keeps slot 0 on the current LiveData. With a null
                    // view model the slot receives null and the old observer is dropped.
                    updateLiveDataRegistration(0, viewModelMEmpty);


                    // safeUnbox turns a missing view model or a null value into false, which gives
                    // list VISIBLE and message GONE. A value of true gives list GONE and message
                    // VISIBLE.
                    if (viewModelMEmpty != null) {
                        // read viewModel.mEmpty.getValue()
                        viewModelMEmptyGetValue = viewModelMEmpty.getValue();
                    }


                    // read safeUnbox(viewModel.mEmpty.getValue())
                    safeUnboxViewModelMEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(safeUnboxViewModelMEmptyGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read safeUnbox(viewModel.mEmpty.getValue()) ? View.VISIBLE : View.GONE
                    viewModelMEmptyViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.mEmpty.getValue()) ? View.GONE : View.VISIBLE
                    viewModelMEmptyViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Entered for a position change (0x2), a new view model or a full invalidate. The
            // adapter is also read here but has no observer, so replacing it alone starts no pass.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mKnonnectZonePosition
                        viewModelMKnonnectZonePosition = viewModel.getMKnonnectZonePosition();
                        // read viewModel.mKonnectZoneAdapter
                        viewModelMKonnectZoneAdapter = viewModel.getMKonnectZoneAdapter();
                    }
                    // Slot 1 follows the position LiveData. Its Integer value is passed on as
                    // read, null included.
                    updateLiveDataRegistration(1, viewModelMKnonnectZonePosition);


                    if (viewModelMKnonnectZonePosition != null) {
                        // read viewModel.mKnonnectZonePosition.getValue()
                        viewModelMKnonnectZonePositionGetValue = viewModelMKnonnectZonePosition.getValue();
                    }
            }
            // Entered for a refresh-state change (0x4), a new view model or a full invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSwipeRefreshLayout
                        viewModelMSwipeRefreshLayout = viewModel.getMSwipeRefreshLayout();
                    }
                    updateLiveDataRegistration(2, viewModelMSwipeRefreshLayout);


                    if (viewModelMSwipeRefreshLayout != null) {
                        // read viewModel.mSwipeRefreshLayout.getValue()
                        viewModelMSwipeRefreshLayoutGetValue = viewModelMSwipeRefreshLayout.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both values come from the same unboxed Boolean, so one of the two views is VISIBLE
            // and the other GONE.
            this.rcvKonnectZone.setVisibility(viewModelMEmptyViewGONEViewVISIBLE);
            this.tvKonnectZoneEmpty.setVisibility(viewModelMEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Adapter and position always go to setAdapterAndItemPositionChange together, and
            // either may be null when the view model or the value is missing.
            com.lantarex.mvvm.view.base.BaseAdapter.setAdapterAndItemPositionChange(this.rcvKonnectZone, viewModelMKonnectZoneAdapter, viewModelMKnonnectZonePositionGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The Boolean is passed as read, so null reaches setRefreshLayout when there is no
            // view model or no value.
            com.lantarex.mvvm.view.base.BaseAdapter.setRefreshLayout(this.srlKzList, viewModelMSwipeRefreshLayoutGetValue);
        }
        // Only invalidateAll sets 0x10, so the message text and font path are applied once per
        // invalidate, not on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvKonnectZoneEmpty, tvKonnectZoneEmpty.getResources().getString(R.string.message_no_data), "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mEmpty
        flag 1 (0x2L): viewModel.mKnonnectZonePosition
        flag 2 (0x4L): viewModel.mSwipeRefreshLayout
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L), flag 7 (0x80L): viewModel.mEmpty is false
        flag 6 (0x40L), flag 8 (0x100L): viewModel.mEmpty is true
    flag mapping end*/
}
