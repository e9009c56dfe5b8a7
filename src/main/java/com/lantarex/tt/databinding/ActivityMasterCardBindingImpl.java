/*
 * Binds the master card form's edit fields to the PrepaidMasterCardInfo held in
 * MasterCardViewModel's LiveData. It copies the name, address, country, city, state and zip values
 * into the EditTexts and hides the city, state and zip rows when their value is null or empty. It
 * also labels the state row as state or region, depending on the country. setViewModel and the
 * LiveData observer both OR bits into mDirtyFlags, and executeBindings takes and clears them and
 * rewrites all bound views in one pass. The constructor maps 19 view slots, clears their tags and
 * ends with invalidateAll so the first pass runs.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class ActivityMasterCardBindingImpl extends ActivityMasterCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These IDs fill slots 11 to 18 with views that are only exposed as fields; slots 0 to 10 hold
     * the root and the views that receive bound text or visibility.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.tv_note, 12);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_first_name, 13);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_last_name, 14);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_country, 15);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_address, 16);
        sViewsWithIds.put(R.id.tv_fee_register, 17);
        sViewsWithIds.put(R.id.btn_submit_master_card, 18);
    }

    /**
     * mapBindings fills a 19-slot array from the inflated root, and the private constructor
     * unpacks it by slot.
     */
    public ActivityMasterCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMasterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, for the masterCardModel LiveData; each cast must match
        // the view's type at its slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the markers the mapping used on the slot 0 to 10 views.
        this.edtAddress.setTag(null);
        this.edtCity.setTag(null);
        this.edtCountry.setTag(null);
        this.edtFirstName.setTag(null);
        this.edtLastName.setTag(null);
        this.edtState.setTag(null);
        this.edtZipCode.setTag(null);
        this.root.setTag(null);
        this.tvCity.setTag(null);
        this.tvState.setTag(null);
        this.tvZipCode.setTag(null);
        // Stores this binding on the root view, then marks everything dirty for the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because every update in executeBindings is gated on mask
                // 0x7, which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; other ids change nothing and return false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.MasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.MasterCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Recording 0x2 makes the next pass read getMasterCardModel from the new view model
            // and move the observer to that LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the id under which executeBindings registers the
                // masterCardModel LiveData; any other id is not observed here and reports no
                // change.
                return onChangeViewModelMasterCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PrepaidMasterCardInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMasterCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PrepaidMasterCardInfo> ViewModelMasterCardModel, int fieldId) {
        switch (fieldId) {
            // A LiveData reports its change with fieldId 0; setting 0x1 and returning true makes
            // the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change during this pass sets
            // new bits that a later pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanCountryEqualsUnitedStates = false;
        java.lang.String masterCardModelState = null;
        int viewModelCityLengthIsEMPTYViewGONEViewVISIBLE = 0;
        java.lang.String masterCardModelCountry = null;
        java.lang.String masterCardModelZipCode = null;
        int viewModelStateLengthIsEMPTYViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PrepaidMasterCardInfo> ViewModelMasterCardModel = null;
        int viewModelZipCodeLengthIsEMPTYViewGONEViewVISIBLE = 0;
        com.lantarex.mvvm.repository.model.PrepaidMasterCardInfo valueMasterCardModel = null;
        java.lang.String tvStateAndroidStringStateAndroidStringRegion = null;
        int masterCardModelStateLength = 0;
        java.lang.String masterCardModelAddress = null;
        java.lang.String masterCardModelLastName = null;
        com.lantarex.mvvm.viewmodel.MasterCardViewModel viewModel = mViewModel;
        java.lang.String masterCardModelFirstName = null;
        java.lang.String masterCardModelCity = null;
        java.lang.String androidStringStateAndroidStringRegion = null;
        boolean viewModelZipCodeLengthIsEMPTY = false;
        int masterCardModelCityLength = 0;
        int masterCardModelZipCodeLength = 0;
        boolean viewModelCityLengthIsEMPTY = false;
        boolean viewModelStateLengthIsEMPTY = false;

        // Bits 0x1, 0x2 and 0x4 all fall in 0x7, so any change recomputes every value; this
        // binding has no partial update.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.masterCardModel
                    ViewModelMasterCardModel = viewModel.getMasterCardModel();
                }
                // Registering on every pass keeps the observer on the current view model's
                // LiveData; with a null view model the registration for id 0 is dropped and every
                // value below stays null.
                updateLiveDataRegistration(0, ViewModelMasterCardModel);


                if (ViewModelMasterCardModel != null) {
                    // read viewModel.masterCardModel.getValue()
                    valueMasterCardModel = ViewModelMasterCardModel.getValue();
                }


                // With no model value, every string stays null and the lengths computed below stay
                // 0.
                if (valueMasterCardModel != null) {
                    // read viewModel.masterCardModel.getValue().getState()
                    masterCardModelState = valueMasterCardModel.getState();
                    // read viewModel.masterCardModel.getValue().getCountry()
                    masterCardModelCountry = valueMasterCardModel.getCountry();
                    // read viewModel.masterCardModel.getValue().getZipCode()
                    masterCardModelZipCode = valueMasterCardModel.getZipCode();
                    // read viewModel.masterCardModel.getValue().getCity()
                    masterCardModelCity = valueMasterCardModel.getCity();
                    // read viewModel.masterCardModel.getValue().getLastName()
                    masterCardModelLastName = valueMasterCardModel.getLastName();
                    // read viewModel.masterCardModel.getValue().getAddress()
                    masterCardModelAddress = valueMasterCardModel.getAddress();
                    // read viewModel.masterCardModel.getValue().getFirstName()
                    masterCardModelFirstName = valueMasterCardModel.getFirstName();
                }


                // A null string keeps its length at 0, so null and empty values are treated alike
                // and both hide their row.
                if (masterCardModelState != null) {
                    // read viewModel.masterCardModel.getValue().getState().length()
                    masterCardModelStateLength = masterCardModelState.length();
                }
                // The match ignores case, so a country of "united states" also selects the state
                // label.
                if (masterCardModelCountry != null) {
                    // read viewModel.masterCardModel.getValue().getCountry().equalsIgnoreCase("United States")
                    booleanCountryEqualsUnitedStates = masterCardModelCountry.equalsIgnoreCase("United States");
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(booleanCountryEqualsUnitedStates) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if (masterCardModelZipCode != null) {
                    // read viewModel.masterCardModel.getValue().getZipCode().length()
                    masterCardModelZipCodeLength = masterCardModelZipCode.length();
                }
                if (masterCardModelCity != null) {
                    // read viewModel.masterCardModel.getValue().getCity().length()
                    masterCardModelCityLength = masterCardModelCity.length();
                }

                // The label comes from tvState's resources: R.string.state for a matching country
                // and R.string.region otherwise, so a null or other country gets the region label.
                if (booleanCountryEqualsUnitedStates) {
                    // read @string/state
                    androidStringStateAndroidStringRegion = tvState.getResources().getString(com.lantarex.tt.R.string.state);
                }
                else {
                    // read @string/region
                    androidStringStateAndroidStringRegion = tvState.getResources().getString(com.lantarex.tt.R.string.region);
                }
                // read viewModelZipCodeLengthIsEMPTY
                viewModelZipCodeLengthIsEMPTY = (masterCardModelZipCodeLength) == (0);
                // read viewModelCityLengthIsEMPTY
                viewModelCityLengthIsEMPTY = (masterCardModelCityLength) == (0);
                // read viewModelStateLengthIsEMPTY
                viewModelStateLengthIsEMPTY = (masterCardModelStateLength) == (0);


                    // The state label is set on every pass, whether or not the state row ends up
                    // visible.
                    tvStateAndroidStringStateAndroidStringRegion = androidStringStateAndroidStringRegion;

                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStateLengthIsEMPTY) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelZipCodeLengthIsEMPTY) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelCityLengthIsEMPTY) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModelStateLengthIsEMPTY ? View.GONE : View.VISIBLE
                viewModelStateLengthIsEMPTYViewGONEViewVISIBLE = ((viewModelStateLengthIsEMPTY) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModelZipCodeLengthIsEMPTY ? View.GONE : View.VISIBLE
                viewModelZipCodeLengthIsEMPTYViewGONEViewVISIBLE = ((viewModelZipCodeLengthIsEMPTY) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModelCityLengthIsEMPTY ? View.GONE : View.VISIBLE
                viewModelCityLengthIsEMPTYViewGONEViewVISIBLE = ((viewModelCityLengthIsEMPTY) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writes every bound view under the same 0x7 mask. Country, first name, last name and
        // address have no visibility binding here, while city, state and zip each control their
        // EditText and its label. For example, a model with city "" and zip "12345" hides edtCity
        // and tvCity and shows both zip views.
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding the same value leaves the field as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtAddress, masterCardModelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCity, masterCardModelCity);
            this.edtCity.setVisibility(viewModelCityLengthIsEMPTYViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCountry, masterCardModelCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtFirstName, masterCardModelFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtLastName, masterCardModelLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtState, masterCardModelState);
            // edtState and tvState share one visibility value, so an empty state hides both.
            this.edtState.setVisibility(viewModelStateLengthIsEMPTYViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtZipCode, masterCardModelZipCode);
            this.edtZipCode.setVisibility(viewModelZipCodeLengthIsEMPTYViewGONEViewVISIBLE);
            // tvCity uses the same visibility value as edtCity, so the label and the field appear
            // and disappear together.
            this.tvCity.setVisibility(viewModelCityLengthIsEMPTYViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, tvStateAndroidStringStateAndroidStringRegion);
            this.tvState.setVisibility(viewModelStateLengthIsEMPTYViewGONEViewVISIBLE);
            // tvZipCode shares its visibility value with edtZipCode.
            this.tvZipCode.setVisibility(viewModelZipCodeLengthIsEMPTYViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
