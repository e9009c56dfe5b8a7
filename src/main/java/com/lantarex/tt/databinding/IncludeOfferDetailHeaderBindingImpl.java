/*
 * Binds a header layout's merchant logo and merchant name to the MerchantModel held in an
 * EntertainmentDetailViewModel's LiveData. mapBindings locates the views once into a four-slot
 * array. setViewModel, LiveData change callbacks and invalidateAll each set a bit in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the flags under the lock, points the
 * observer in slot 0 at the current LiveData, reads the current model and passes its logo path and
 * name to BaseAdapter. A null view model, LiveData or model leaves both values null, and those
 * nulls are still passed on.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.MerchantModel;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;

public class IncludeOfferDetailHeaderBindingImpl extends IncludeOfferDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view with this id is placed by id into slot 3 of the bindings array; the root
        // takes slot 0 and the logo and name views are found by their binding tags.
        sViewsWithIds.put(R.id.iv_top, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means the LiveData content changed, 0x2 means the view model was replaced and 0x4
     * means a full refresh; starting at -1 sets every bit, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public IncludeOfferDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot for each indexed view including the root
        // at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeOfferDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields; slot 0 is the only one, and it holds the
        // merchant LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tags used to locate views are not needed once the references are held, so they are
        // cleared.
        this.circleMerchantLogo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMerchantName.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass after construction shows the current data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing into them; executeBindings tests
                // against the mask 0x7, so this one bit is enough to rebind every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable; any other id returns false so the caller knows
        // the value was not taken.
        if (4 == variableId) {
            setViewModel((EntertainmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EntertainmentDetailViewModel ViewModel) {
        // The field is written before the flag is set, so a rebind that is already scheduled reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the merchant LiveData registered in executeBindings; any other
                // id reports no change.
                return onChangeViewModelMMerchantModel((MutableLiveData<MerchantModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMMerchantModel(MutableLiveData<MerchantModel> ViewModelMMerchantModel, int fieldId) {
        // Only fieldId 0, which stands for the whole value, marks the binding dirty; returning
        // true makes the base class request a rebind.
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
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String merchantLogoPath = null;
        String merchantName = null;
        MutableLiveData<MerchantModel> viewModelMMerchantModel = null;
        EntertainmentDetailViewModel viewModel = mViewModel;
        MerchantModel merchantModel = null;

        // Any of the three bits forces a re-read. For example, a newly posted merchant gives
        // dirtyFlags 0x1, and 0x1 & 0x7 = 0x1, so the values are read and the views are updated.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mMerchantModel
                    viewModelMMerchantModel = viewModel.getMMerchantModel();
                }
                // track notification handlers.
                updateLiveDataRegistration(0, viewModelMMerchantModel);


                if (viewModelMMerchantModel != null) {
                    // read viewModel.mMerchantModel.getValue()
                    merchantModel = viewModelMMerchantModel.getValue();
                }


                if (merchantModel != null) {
                    // read viewModel.mMerchantModel.getValue().getLogoPath()
                    merchantLogoPath = merchantModel.getLogoPath();
                    // read viewModel.mMerchantModel.getValue().getMerchantName()
                    merchantName = merchantModel.getMerchantName();
                }
        }
        // The same mask as above, so views are updated exactly when values were read.
        if ((dirtyFlags & 0x7L) != 0) {

            BaseAdapter.setImage(this.circleMerchantLogo, merchantLogoPath);
            BaseAdapter.setText(this.tvMerchantName, merchantName, "fonts/Poppins-Medium.ttf");
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mMerchantModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
