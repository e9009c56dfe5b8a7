/*
 * Binds a MyCartViewModel to the cart layout: the adapter and item-position value drive the
 * RecyclerView, and the empty flag switches between the list and the empty-cart label. State lives
 * in one long of dirty bits guarded by the instance lock: 0x1 means the empty LiveData changed,
 * 0x2 the position LiveData changed, 0x4 a new view model was set, and 0x8 a full invalidation.
 * Setters and LiveData callbacks only raise bits and request a rebind. executeBindings later takes
 * a snapshot of the bits, clears them, and reapplies only the view groups whose masks meet the
 * snapshot.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.MyCartViewModel;
import com.lantarex.tt.R;

public class FragmentCartNewBindingImpl extends FragmentCartNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nothing is looked up by id; the three views come back in the slots that mapBindings
        // fills.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public FragmentCartNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCartNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the empty LiveData and slot 1 for the position LiveData,
        // matching the registrations in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used while mapping so these views no longer read as binding markers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLabelYourCartEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone still triggers every update, because it falls inside both 0xd and 0xe
                // and also gates the label text.
                mDirtyFlags = 0x8L;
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
        // Id 4 is the same id that setViewModel notifies; any other id is rejected with false.
        if (4 == variableId) {
            setViewModel((MyCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyCartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x4 is set, so the label text, gated on 0x8, is not reapplied for a new
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when a registered LiveData emits; the local field id identifies which one.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMCartItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        // Only a field id of 0 marks the bit and asks for a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCartItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMCartItemPositionChange, int fieldId) {
        // 0x2 falls only in the 0xe mask, so a position change rebinds the adapter but leaves the
        // visibility alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so changes that arrive while views are
            // updating set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;
        java.lang.Integer viewModelMCartItemPositionChange = null;
        com.lantarex.mvvm.viewmodel.MyCartViewModel viewModel = mViewModel;
        int viewModelMEmptyViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelMEmptyBoolean = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMCartItemPositionChange1 = null;
        boolean viewModelMEmpty1 = false;
        int viewModelMEmptyViewGONEViewVISIBLEViewVISIBLE = 0;
        com.lantarex.mvvm.view.base.BaseAdapter<com.lantarex.mvvm.repository.model.Cart> viewModelMCartAdapter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the empty LiveData, a new model and a full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEmpty
                        viewModelMEmpty = viewModel.getMEmpty();
                    }
                    // Registered again on every pass, so a new model's LiveData takes the place of
                    // the old observer.
                    updateLiveDataRegistration(0, viewModelMEmpty);

                    if (viewModelMEmpty != null) {
                        // read viewModel.mEmpty.getValue()
                        viewModelMEmptyBoolean = viewModelMEmpty.getValue();
                    }
                    // A null model, a null LiveData or a null value all unbox to false, which
                    // gives the non-empty layout.
                    viewModelMEmpty1 = ViewDataBinding.safeUnbox(viewModelMEmptyBoolean);
                    if ((dirtyFlags & 0xdL) != 0) {
                        if(viewModelMEmpty1) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                        }
                    }


                    // read viewModel.mEmpty ? View.GONE : View.VISIBLE
                    viewModelMEmptyViewGONEViewVISIBLE = ((viewModelMEmpty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.mEmpty ? View.VISIBLE : View.GONE
                    viewModelMEmptyViewGONEViewVISIBLEViewVISIBLE = ((viewModelMEmpty1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    // Adapter and position LiveData are read from the same model; with no model
                    // both stay null.
                    if (viewModel != null) {
                        // read viewModel.mCartItemPositionChange
                        viewModelMCartItemPositionChange1 = viewModel.getMCartItemPositionChange();
                        // read viewModel.mCartAdapter
                        viewModelMCartAdapter = viewModel.getMCartAdapter();
                    }
                    updateLiveDataRegistration(1, viewModelMCartItemPositionChange1);


                    if (viewModelMCartItemPositionChange1 != null) {
                        // read viewModel.mCartItemPositionChange.getValue()
                        viewModelMCartItemPositionChange = viewModelMCartItemPositionChange1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Gets a null adapter and a null position when no model is set or the LiveData holds
            // no value.
            com.lantarex.mvvm.view.base.BaseAdapter.setAdapterAndItemPositionChange(this.mboundView1, viewModelMCartAdapter, viewModelMCartItemPositionChange);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(viewModelMEmptyViewGONEViewVISIBLE);
            this.tvLabelYourCartEmpty.setVisibility(viewModelMEmptyViewGONEViewVISIBLEViewVISIBLE);
        }
        // Only a full invalidation (0x8) sets the label text with its font asset path, so the text
        // is applied once per invalidateAll, not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelYourCartEmpty, this.tvLabelYourCartEmpty.getResources().getString(R.string.your_cart_empty), "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
