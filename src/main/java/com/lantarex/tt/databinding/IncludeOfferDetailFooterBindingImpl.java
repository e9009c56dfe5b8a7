/*
 * Binds the offer-detail footer to an EntertainmentDetailViewModel. It observes the view model's
 * merchant LiveData as local field 0. Each rebind fills the distance, address and phone texts.
 * Visibility for the address block, phone block, divider and whole footer comes from what
 * Utils.isNull reports for address and phone. Setter calls and LiveData changes set bits in
 * mDirtyFlags, which executeBindings takes and clears under the lock before touching views. A tap
 * on the store map icon goes through mCallback2 to _internalCallbackOnClick.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;
import com.lantarex.tt.generated.callback.OnClickListener;
import com.lantarex.utility.Utils;

public class IncludeOfferDetailFooterBindingImpl extends IncludeOfferDetailFooterBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The four views found by id take slots 9 to 12. Slots 0 to 8 hold the nine views found by
        // tag, whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.constr_top, 9);
        sViewsWithIds.put(R.id.ll_content_map, 10);
        sViewsWithIds.put(R.id.iv_map_phone, 11);
        sViewsWithIds.put(R.id.vew_bottom, 12);
    }
    /**
     * One listener object is built once with source id 1 and reused. It is attached only on a full
     * invalidate.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public IncludeOfferDetailFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are allocated because the highest index used is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncludeOfferDetailFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single merchant LiveData observed as field 0.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[6]
                );
        this.constrInforMap.setTag(null);
        this.constrInforPhone.setTag(null);
        this.ivMapStore.setTag(null);
        this.rootView.setTag(null);
        this.tvAvailableOffers.setTag(null);
        this.tvMileAway.setTag(null);
        this.tvStoreAddress.setTag(null);
        this.tvStorePhone.setTag(null);
        this.viewCenter.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the listener exists by the time the first full rebind
        // attaches it.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the only bit that reaches the block attaching the click listener and
            // setting the offers-label font. Those steps therefore run again only after a full
            // invalidate.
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
        // Only variable id 4 is accepted. Other ids return false, and a value of the wrong type
        // fails at the cast.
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
        // Stores the model before marking bit 0x2 so the next rebind reads it. The click callback
        // also reads this field when a tap happens.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the merchant LiveData, is observed. Returning true schedules a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMMerchantModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MerchantModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMMerchantModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MerchantModel> ViewModelMMerchantModel, int fieldId) {
        // A LiveData change arrives with field id 0 and sets bit 0x1.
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
        // Snapshot and clear under the lock, so updates made during the view writes trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMMerchantModelGetMerchantPhone = null;
        boolean viewModelMMerchantModelGetMerchantPhoneIsNull = false;
        int constrInforPhoneVisibility = 0;
        com.lantarex.mvvm.repository.model.MerchantModel viewModelMMerchantModelGetValue = null;
        boolean viewModelMMerchantModelGetAddressIsNull = false;
        com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel viewModel = mViewModel;
        int viewCenterVisibility = 0;
        boolean addressAndPhoneIsNull = false;
        boolean addressOrPhoneIsNull = false;
        java.lang.String viewModelMMerchantModelGetAddress = null;
        int rootViewVisibility = 0;
        int constrInforMapVisibility = 0;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.MerchantModel> viewModelMMerchantModel = null;
        java.lang.String viewModelMMerchantModelGetDistance = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null view model leaves the LiveData null. Registering null then drops any
                // earlier observation, and all three strings stay null.
                if (viewModel != null) {
                    // read ViewModel.mMerchantModel
                    viewModelMMerchantModel = viewModel.getMMerchantModel();
                }
                updateLiveDataRegistration(0, viewModelMMerchantModel);


                if (viewModelMMerchantModel != null) {
                    // read ViewModel.mMerchantModel.getValue()
                    viewModelMMerchantModelGetValue = viewModelMMerchantModel.getValue();
                }
                // A missing merchant value leaves phone, distance and address null. Utils.isNull
                // is still called on those nulls to decide visibility.
                if(viewModelMMerchantModelGetValue != null) {
                // read ViewModel.mMerchantModel.getValue().getMerchantPhone()
                viewModelMMerchantModelGetMerchantPhone = viewModelMMerchantModelGetValue.getMerchantPhone();
                // read ViewModel.mMerchantModel.getValue().getDistance()
                viewModelMMerchantModelGetDistance = viewModelMMerchantModelGetValue.getDistance();
                // read ViewModel.mMerchantModel.getValue().getAddress()
                viewModelMMerchantModelGetAddress = viewModelMMerchantModelGetValue.getAddress();
                }


                // read Utils.isNull(ViewModel.mMerchantModel.getValue().getMerchantPhone())
                viewModelMMerchantModelGetMerchantPhoneIsNull = Utils.isNull(viewModelMMerchantModelGetMerchantPhone);
                // read Utils.isNull(ViewModel.mMerchantModel.getValue().getAddress())
                viewModelMMerchantModelGetAddressIsNull = Utils.isNull(viewModelMMerchantModelGetAddress);
            // Records in the local flag copy which branch the phone check took.
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelMMerchantModelGetMerchantPhoneIsNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Records the address-check branch, setting three bits at once in the local copy.
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelMMerchantModelGetAddressIsNull) {
                    dirtyFlags |= 0x400L | 0x1000L | 0x4000L;
                }
                else {
                    dirtyFlags |= 0x200L | 0x800L | 0x2000L;
                }
            }
                // read Utils.isNull(ViewModel.mMerchantModel.getValue().getMerchantPhone()) ? android.view.View.GONE : android.view.View.VISIBLE
                constrInforPhoneVisibility = (viewModelMMerchantModelGetMerchantPhoneIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read Utils.isNull(ViewModel.mMerchantModel.getValue().getAddress()) ? android.view.View.GONE : android.view.View.VISIBLE
                constrInforMapVisibility = (viewModelMMerchantModelGetAddressIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: address missing and phone present gives and=false and or=true. The footer stays
        // visible, the divider and address block are gone, and the phone block shows.
        if ((dirtyFlags & 0x7L) != 0) {
                addressAndPhoneIsNull = viewModelMMerchantModelGetAddressIsNull && viewModelMMerchantModelGetMerchantPhoneIsNull;
                addressOrPhoneIsNull = viewModelMMerchantModelGetAddressIsNull || viewModelMMerchantModelGetMerchantPhoneIsNull;
            if ((dirtyFlags & 0x7L) != 0) {
                if(addressAndPhoneIsNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(addressOrPhoneIsNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
                // the whole footer is hidden only when both address and phone are missing
                rootViewVisibility = (addressAndPhoneIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
                // the divider is hidden as soon as one of them is missing
                viewCenterVisibility = (addressOrPhoneIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Visibility and texts for the merchant fields are written only when a dirty bit was set.
        // Null strings are passed to BaseAdapter.setText as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            this.constrInforMap.setVisibility(constrInforMapVisibility);
            this.constrInforPhone.setVisibility(constrInforPhoneVisibility);
            this.rootView.setVisibility(rootViewVisibility);
            BaseAdapter.setText(this.tvMileAway, viewModelMMerchantModelGetDistance, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvStoreAddress, viewModelMMerchantModelGetAddress, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvStorePhone, viewModelMMerchantModelGetMerchantPhone, "fonts/Poppins-Regular.ttf");
            this.viewCenter.setVisibility(viewCenterVisibility);
        }
        // Runs only on a full invalidate. It attaches the shared click listener and calls the
        // two-argument BaseAdapter.setText on the offers label with just a font path.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivMapStore.setOnClickListener(mCallback2);
            BaseAdapter.setText(this.tvAvailableOffers, "fonts/Poppins-Regular.ttf");
        }
    }

    /**
     * sourceId is not checked because only one callback, id 1, exists. The view model is read at
     * click time, so a null model makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        EntertainmentDetailViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.viewGoogleMap(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
