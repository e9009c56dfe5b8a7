/*
 * Binds one RecyclerView to an OffersViewModel, handing it the sub-category adapter and the
 * current value of a LiveData position. Three dirty bits record what changed: 0x1 from the
 * observed LiveData through onFieldChange, 0x2 from setViewModel, and 0x4 from invalidateAll.
 * Because the single mask 0x7 covers all three, any change re-reads both view model values and
 * reapplies them together in executeBindings.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.OfferCatergory;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.OffersViewModel;

public class FragmentSubCategoryOfferBindingImpl extends FragmentSubCategoryOfferBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no views bound only by id, so both lookup tables are
        // null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundView1;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentSubCategoryOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout, and 1 is the RecyclerView that receives the
        // adapter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSubCategoryOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the position LiveData, registered as id 0.
        super(bindingComponent, root, 1
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside the 0x7 mask, so the next pass rebinds everything.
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
        // Only id 4 is accepted; for other ids the method returns false and nothing changes.
        boolean variableSet = true;
        // 4 is the id of the "viewModel" variable
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.OffersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.OffersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is also inside the 0x7 mask, so a new or null view model rebinds the list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; unknown ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSubCategoryItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSubCategoryItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMSubCategoryItemPositionChange, int fieldId) {
        // fieldId 0 means the whole LiveData value changed.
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
        // The bits are snapshotted and cleared under the lock, so changes arriving during the pass
        // schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseAdapter<OfferCatergory> viewModelMOfferSubCatergoryAdapter = null;
        OffersViewModel viewModel = mViewModel;
        java.lang.Integer viewModelMSubCategoryItemPositionChangeGetValue = null;
        MutableLiveData<Integer> viewModelMSubCategoryItemPositionChange = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMSubCategoryItemPositionChange()
                    viewModelMSubCategoryItemPositionChange = viewModel.getMSubCategoryItemPositionChange();
                    // read viewModel.getMOfferSubCatergoryAdapter()
                    viewModelMOfferSubCatergoryAdapter = viewModel.getMOfferSubCatergoryAdapter();
                }
                // Moves the observer to the current LiveData, or removes it when the view model is
                // null, so updates from a replaced view model are no longer received.
                updateLiveDataRegistration(0, viewModelMSubCategoryItemPositionChange);

                if (viewModelMSubCategoryItemPositionChange != null) {
                    // read viewModel.getMSubCategoryItemPositionChange().getValue()
                    viewModelMSubCategoryItemPositionChangeGetValue = viewModelMSubCategoryItemPositionChange.getValue();
                }
        }
        // Example: the LiveData posts 3, bit 0x1 is set, and this call receives the adapter
        // together with 3. With a null view model, both arguments are null.
        if ((dirtyFlags & 0x7L) != 0) {
            BaseAdapter.setAdapterAndItemPositionChange(this.boundView1, viewModelMOfferSubCatergoryAdapter, viewModelMSubCategoryItemPositionChangeGetValue);
        }
    }
}
