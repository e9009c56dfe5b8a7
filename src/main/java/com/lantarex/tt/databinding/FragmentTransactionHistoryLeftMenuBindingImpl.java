/*
 * Connects the transaction history layout to its view model: a Boolean LiveData flagging an empty
 * list decides whether the message view or the list is visible, and the message text comes from a
 * string resource. Setters and the LiveData callback only mark bits in mDirtyFlags (0x1 LiveData
 * value, 0x2 new view model, 0x4 full refresh) and request a rebind; executeBindings later reads
 * and clears them and updates the views.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class FragmentTransactionHistoryLeftMenuBindingImpl extends FragmentTransactionHistoryLeftMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The swipe layout has no binding tag, so it is found by its id and put in slot 3 of the
        // bindings array; the other slots come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentTransactionHistoryLeftMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: slots 0 to 2 are tagged views and slot 3 is the
        // id-only swipe layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionHistoryLeftMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed LiveData slot, the empty flag.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (me.grantland.widget.AutofitTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rcvTransaction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks tested in executeBindings (0x7 and 0x4), so a full
                // refresh updates both visibility and the message text.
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
        // Variable id 4 is the view model; any other id is refused with false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the empty-flag LiveData from the new view model
            // and register on it.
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
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty
        , int fieldId) {
        // fieldId 0 is a change of the LiveData value; it marks 0x1 so visibility is recomputed.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty = null;
        com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel ViewModel = mViewModel;
        java.lang.Boolean ViewModelMEmptyGetValue = null;
        int ViewModelMEmptyBooleanViewVISIBLEViewGONE = 0;
        boolean ViewModelMEmptyGetValueBoolean = false;
        int ViewModelMEmptyBooleanViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.mEmpty
                    ViewModelMEmpty = ViewModel.getMEmpty();
                }
                // Registering even a null holder drops observation of the old view model's
                // LiveData.
                updateLiveDataRegistration(0, ViewModelMEmpty);


                if (ViewModelMEmpty != null) {
                    // read ViewModel.mEmpty.getValue()
                    ViewModelMEmptyGetValue = ViewModelMEmpty.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mEmpty.getValue())
                ViewModelMEmptyGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelMEmptyGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelMEmptyGetValueBoolean) {
                        // These higher bits only go into the local copy to record which branch was
                        // taken; they are not written back to mDirtyFlags.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mEmpty.getValue()) ? View.VISIBLE : View.GONE
                ViewModelMEmptyBooleanViewVISIBLEViewGONE = ((ViewModelMEmptyGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mEmpty.getValue()) ? View.GONE : View.VISIBLE
                ViewModelMEmptyBooleanViewGONEViewVISIBLE = ((ViewModelMEmptyGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(ViewModelMEmptyBooleanViewVISIBLEViewGONE);
            this.rcvTransaction.setVisibility(ViewModelMEmptyBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The text comes from a string resource and does not depend on data, so it is set only
            // on a full refresh.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView2, mboundView2.getResources().getString(com.lantarex.tt.R.string.no_transactions_found), "fonts/Poppins-Regular.ttf");
        }
    }
}
