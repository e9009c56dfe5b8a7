/*
 * Binds the fragment_redeem_history layout to an ExchangePointViewModel, whose mEmpty LiveData
 * decides whether the empty-list message view is shown. Bits in mDirtyFlags mark a changed value
 * (0x1), a new model (0x2) or a full refresh (0x4). executeBindings swaps these bits out under the
 * lock, re-registers the LiveData observer in slot 0 and sets the visibility. It adds the fixed
 * message text and font only on a full refresh. The list and swipe views are only handed to the
 * parent fields; no binding writes to them.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;

public class FragmentRedeemHistoryBindingImpl extends FragmentRedeemHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1, the root and the message view, are missing from this table and are the
        // two views whose tags the constructor clears. mapBindings gets 4 so slots 0 through 3
        // fit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 2);
        sViewsWithIds.put(R.id.rcv_redeem_history, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The message view has no parent field, so it is held here and driven by executeBindings.
     */
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView1;

    public FragmentRedeemHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for the mEmpty LiveData observer.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.grantland.widget.AutofitTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the visibility test (0x7) and the text test (0x4), so the first
                // pass sets both.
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
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.ExchangePointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.ExchangePointViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read mEmpty from the new model and re-register the observer.
            // notifyPropertyChanged(4) announces the variable change to listeners on this binding.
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
    /**
     * Only fieldId 0, a whole-value change, sets bit 0x1 and returns true so a rebind follows. Any
     * other id changes nothing.
     */
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        // 0 is the id for "all properties changed"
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
            // Copying and clearing the flags together under the lock keeps bits set during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelMEmptyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;
        boolean viewModelMEmptyBoolean = false;
        int viewModelMEmptyViewVISIBLEViewGONE = 0;
        com.lantarex.mvvm.viewmodel.ExchangePointViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mEmpty
                    viewModelMEmpty = viewModel.getMEmpty();
                }
                // Called even with null, so a previous model's LiveData stops being observed.
                updateLiveDataRegistration(0, viewModelMEmpty);


                // safeUnbox turns a null Boolean into false, so a missing model, LiveData or value
                // hides the message. For example, TRUE gives VISIBLE and null gives GONE.
                if (viewModelMEmpty != null) {
                    // read viewModel.mEmpty.getValue()
                    viewModelMEmptyGetValue = viewModelMEmpty.getValue();
                }


                // read viewModel.mEmpty.getValue().booleanValue()
                viewModelMEmptyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMEmptyBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.mEmpty.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelMEmptyViewVISIBLEViewGONE = ((viewModelMEmptyBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility follows every change to the value or model, as well as a full refresh.
            this.mboundView1.setVisibility(viewModelMEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The message text does not depend on the model, so it is set only on a full refresh.
            // It passes the resource string and a font asset path to BaseAdapter.setText.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(com.lantarex.tt.R.string.there_are_no_items_found), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
