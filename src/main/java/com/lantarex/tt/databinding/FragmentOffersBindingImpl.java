/*
 * Keeps the offers screen in step with an OffersViewModel. It reads two adapters and three
 * LiveData values from the model and pushes them into the two RecyclerViews, the empty-state text
 * and the list's visibility. Each source owns a bit in mDirtyFlags, and setViewModel, the LiveData
 * callbacks routed through onFieldChange, and invalidateAll each set bits. executeBindings
 * snapshots and clears that word, then reruns only the groups whose mask matches. Within a running
 * group, updateLiveDataRegistration re-points the observer, so swapping the model or a LiveData
 * object moves the observation to the new object.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.mvvm.repository.model.MerchantModel;
import com.lantarex.mvvm.repository.model.OfferCatergory;
import com.lantarex.tt.R;

public class FragmentOffersBindingImpl extends FragmentOffersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two ImageViews are listed by id, at slots 5 and 6. Slots 0 to 4 hold the root
        // and the views that carry bindings, as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imv_line_1, 5);
        sViewsWithIds.put(R.id.imv_line_2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Empty-state text from slot 4. Its string is set on a full invalidation and its visibility
     * follows mEmpty.
     */
    @NonNull
    private final android.widget.TextView noOfferText;

    public FragmentOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the bound views at 1 to 4, and the two ImageViews at 5 and
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the LiveData slots 0 to 2 used by updateLiveDataRegistration
        // and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and on each bound view are cleared once mapBindings has used them.
        this.rootLayout.setTag(null);
        this.noOfferText = (android.widget.TextView) bindings[4];
        this.noOfferText.setTag(null);
        this.rcvFilter.setTag(null);
        this.rcvListOffer.setTag(null);
        this.tvStatusFilter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and every mask below includes it. For example, 0x10 & 0x19 =
                // 0x10, which is nonzero. So a full invalidation reruns the constant text and font
                // setup plus all three model-driven groups.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 4 is the only one this binding takes; any other id returns false and changes
        // nothing.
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
            // 0x8 is part of masks 0x19, 0x1a and 0x1c. A new model, or null, therefore makes the
            // next pass re-read both adapters and all three LiveData objects and re-register
            // observers on them.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding under the same id that setVariable accepts, then
        // schedules a pass instead of binding at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the category
        // position, 1 the offers position and 2 the empty flag. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMCategoryItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMOffersItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMCategoryItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMCategoryItemPositionChange, int fieldId) {
        // fieldId 0 means the whole value changed. Setting 0x1 and returning true leads to a pass
        // that runs the 0x19 group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOffersItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMOffersItemPositionChange, int fieldId) {
        // Same pattern with bit 0x2, which mask 0x1a picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        // Bit 0x4 feeds mask 0x1c, which recomputes both visibilities.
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
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMEmpty = null;
        com.lantarex.mvvm.view.base.BaseAdapter<MerchantModel> viewModelMOffersAdapter = null;
        java.lang.Integer viewModelMOffersItemPositionChangeGetValue = null;
        int viewModelMNoOfferTextViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelMEmptyGetValue = null;
        java.lang.Integer viewModelMCategoryItemPositionChangeGetValue = null;
        com.lantarex.mvvm.view.base.BaseAdapter<OfferCatergory> viewModelMOfferCatergoryAdapter = null;
        // The model is read once into a local, so every group in this pass uses the same instance
        // even if setViewModel runs meanwhile.
        com.lantarex.mvvm.viewmodel.OffersViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMCategoryItemPositionChange = null;
        int viewModelMOffersViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMOffersItemPositionChange = null;

        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving mid-pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1f covers flags 0 to 4. If none of them is set, nothing model-related is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 combines the category LiveData bit, the model bit and the full-invalidation
                // bit.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mOfferCatergoryAdapter
                            viewModelMOfferCatergoryAdapter = viewModel.getMOfferCatergoryAdapter();
                            // read viewModel.mCategoryItemPositionChange
                            viewModelMCategoryItemPositionChange = viewModel.getMCategoryItemPositionChange();
                        }
                        // Registration runs even when the model is null, so slot 0 stops observing
                        // the previous LiveData.
                        updateLiveDataRegistration(0, viewModelMCategoryItemPositionChange);


                        if (viewModelMCategoryItemPositionChange != null) {
                            // read viewModel.mCategoryItemPositionChange.getValue()
                            viewModelMCategoryItemPositionChangeGetValue = viewModelMCategoryItemPositionChange.getValue();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mOffersAdapter
                            viewModelMOffersAdapter = viewModel.getMOffersAdapter();
                            // read viewModel.mOffersItemPositionChange
                            viewModelMOffersItemPositionChange = viewModel.getMOffersItemPositionChange();
                        }
                        // Same re-registration for slot 1 with the offers position LiveData.
                        updateLiveDataRegistration(1, viewModelMOffersItemPositionChange);


                        if (viewModelMOffersItemPositionChange != null) {
                            // read viewModel.mOffersItemPositionChange.getValue()
                            viewModelMOffersItemPositionChangeGetValue = viewModelMOffersItemPositionChange.getValue();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mEmpty
                            viewModelMEmpty = viewModel.getMEmpty();
                        }
                        // Slot 2 tracks mEmpty; with a null model it is unregistered like the
                        // others.
                        updateLiveDataRegistration(2, viewModelMEmpty);


                        if (viewModelMEmpty != null) {
                            // read viewModel.mEmpty.getValue()
                            viewModelMEmptyGetValue = viewModelMEmpty.getValue();
                        }


                        // read safeUnbox(viewModel.mEmpty.getValue())
                        boolean viewModelMEmptyGetValueBoolean = false;
                        // safeUnbox turns a null Boolean into false. With no model or no value
                        // yet, the list shows and the empty text hides. For example, mEmpty true
                        // gives noOfferText VISIBLE and rcvListOffer GONE.
                        viewModelMEmptyGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEmptyGetValue);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelMEmptyGetValueBoolean) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read safeUnbox(viewModel.mEmpty.getValue()) ? View.GONE : View.VISIBLE
                        viewModelMOffersViewGONEViewVISIBLE = ((viewModelMEmptyGetValueBoolean) ? (View.GONE) : (View.VISIBLE));
                        // read safeUnbox(viewModel.mEmpty.getValue()) ? View.VISIBLE : View.GONE
                        viewModelMNoOfferTextViewGONEViewVISIBLE = ((viewModelMEmptyGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Flag 0x10 is set by invalidateAll, not by model or LiveData changes. The no-offer string
        // and the font asset path for tvStatusFilter are applied on each full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.noOfferText.setText(noOfferText.getResources().getString(R.string.no_offer_found));
            com.lantarex.mvvm.view.base.BaseAdapter.setText(tvStatusFilter, "fonts/Poppins-Medium.ttf");
        }
        // Both visibilities come from one boolean, so exactly one of noOfferText and rcvListOffer
        // is visible after this block.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.noOfferText.setVisibility(viewModelMNoOfferTextViewGONEViewVISIBLE);
            this.rcvListOffer.setVisibility(viewModelMOffersViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes the category adapter and the current position. Either may be null when the
            // model or its LiveData is absent or has no value.
            com.lantarex.mvvm.view.base.BaseAdapter.setAdapterAndItemPositionChange(this.rcvFilter, viewModelMOfferCatergoryAdapter, viewModelMCategoryItemPositionChangeGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Same call for the offers list, driven by the 0x1a group.
            com.lantarex.mvvm.view.base.BaseAdapter.setAdapterAndItemPositionChange(this.rcvListOffer, viewModelMOffersAdapter, viewModelMOffersItemPositionChangeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mCategoryItemPositionChange
        flag 1 (0x2L): viewModel.mOffersItemPositionChange
        flag 2 (0x4L): viewModel.mEmpty
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.mEmpty
        flag 6 (0x40L): viewModel.mEmpty
        flag 7 (0x80L): viewModel.mEmpty
        flag 8 (0x100L): viewModel.mEmpty
    flag mapping end*/
}
