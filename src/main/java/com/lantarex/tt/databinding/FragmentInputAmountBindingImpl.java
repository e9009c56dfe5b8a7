/*
 * Binds the payment-amount entry layout to a ScanToPayViewModel. It shows the merchant name from
 * the view model's validateCodeAirPayResponse LiveData and applies fixed texts and font paths
 * through BaseAdapter.setText. Setting the view model, invalidateAll and a change of that LiveData
 * each set a bit in mDirtyFlags and request a rebind; executeBindings takes and clears the bits
 * under the object's lock. Only the full-invalidate bit 0x4 reapplies the fixed texts and fonts.
 * Any of the three bits re-reads the response and rewrites the merchant name.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentInputAmountBindingImpl extends FragmentInputAmountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root view and line image are found by id into slots 5 and 6; the other views are
        // located by tag.
        sViewsWithIds.put(com.lantarex.greencom.R.id.root_view, 5);
        sViewsWithIds.put(com.lantarex.greencom.R.id.view_line, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentInputAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the outer RelativeLayout at 0, the merchant-name text at 1, the amount
        // field at 2, the prompt text at 3, the continue text at 4, then 5 and 6 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInputAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: slot 0, the validateCodeAirPayResponse LiveData.
        super(bindingComponent, root, 1
            , (com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        this.edtAmount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvContinue.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, so the first pass applies both the fixed texts and the merchant
        // name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that makes executeBindings reapply the fixed texts and
                // fonts, so invalidateAll is the way to refresh them.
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
        // Id 4 matches the id setViewModel passes to notifyPropertyChanged; other ids return false
        // so the caller knows the variable is not used here.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.ScanToPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.ScanToPayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone does not redo the fixed texts; it only re-reads the response from the
            // new view model and moves the observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValidateCodeAirPayResponse((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValidateCodeAirPayResponse(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse> ViewModelValidateCodeAirPayResponse, int fieldId) {
        // Field id 0 means the LiveData emitted a new value; bit 0x1 then redoes only the merchant
        // name.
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
            // Snapshot and clear under the lock so changes made while binding trigger a further
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelValidateCodeAirPayResponseMerchantName = null;
        com.lantarex.mvvm.viewmodel.ScanToPayViewModel viewModel = mViewModel;
        com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse viewModelValidateCodeAirPayResponseGetValue = null;
        androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse> viewModelValidateCodeAirPayResponse = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.validateCodeAirPayResponse
                    viewModelValidateCodeAirPayResponse = viewModel.getValidateCodeAirPayResponse();
                }
            // Null when no view model is set, which detaches the observer from any earlier
            // LiveData.
            updateLiveDataRegistration(0, viewModelValidateCodeAirPayResponse);


                if (viewModelValidateCodeAirPayResponse != null) {
                    // read viewModel.validateCodeAirPayResponse.getValue()
                    viewModelValidateCodeAirPayResponseGetValue = viewModelValidateCodeAirPayResponse.getValue();
                }


                // A missing response leaves the merchant name null, and that null is still passed
                // on to the text view below.
                if (viewModelValidateCodeAirPayResponseGetValue != null) {
                    // read viewModel.validateCodeAirPayResponse.getValue().getMerchantName()
                    viewModelValidateCodeAirPayResponseMerchantName = viewModelValidateCodeAirPayResponseGetValue.getMerchantName();
                }
        }
        // Example: setViewModel alone leaves flags at 0x2, which fails this test but passes the
        // 0x7 test below, so the fonts and static strings are not reapplied.
        if ((dirtyFlags & 0x4L) != 0) {

            // The amount field receives only a font path and no text argument.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtAmount,"fonts/Poppins-SemiBold.ttf");
            // The prompt and continue texts are read from string resources through each view's own
            // Resources.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView3,this.mboundView3.getResources().getString(com.lantarex.tt.R.string.enter_payment_amount),"fonts/Poppins-Italic.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvContinue,this.tvContinue.getResources().getString(com.lantarex.tt.R.string.txt_continue),"fonts/Poppins-Medium.ttf");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits, so a new view model, a new response or a full
            // invalidate each rewrite the merchant name.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView1,viewModelValidateCodeAirPayResponseMerchantName,"fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
