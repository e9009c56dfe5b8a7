/*
 * Keeps a fragment layout for a premium card request in step with a view model. The view model's
 * two LiveData holders feed the shown name, address and birth-date fields, and the previously
 * submitted email and phone. Changes reach the views in two stages: setters and LiveData callbacks
 * only set bits in mDirtyFlags and ask for a rebind, and executeBindings later takes and clears
 * those bits and rewrites only the views whose inputs changed. Bit 0x1 marks the card-info
 * LiveData, 0x2 the status LiveData, 0x4 a new view model and 0x8 a full refresh that also sets
 * the fixed labels.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.tt.R;

public class FragmentSubmitPremiumMasterCardBindingImpl extends FragmentSubmitPremiumMasterCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null because this layout has no included layouts and every bound view is
        // located by its binding tag rather than by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * The unnamed text views here, like mboundView11 above, only ever receive fixed label text
     * from string resources during a full refresh (bit 0x8).
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's hierarchy and collects the 27 tagged views into an array
     * indexed by tag number, which the private constructor then splits into fields.
     */
    public FragmentSubmitPremiumMasterCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitPremiumMasterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of LiveData slots this binding observes (0 for card info, 1 for
        // status), matching the slot numbers used in onFieldChange and executeBindings;
        // bindings[0] is the root layout.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[26]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[22]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            );
        // Each view's tag is cleared here once the view has been located through it, so the
        // layout's binding tag no longer sits on the view.
        this.btnCreatePremiumMasterCard.setTag(null);
        this.edtEmailSubmit.setTag(null);
        this.edtPhone.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.root.setTag(null);
        this.tvCity.setTag(null);
        this.tvDay.setTag(null);
        this.tvFirstName.setTag(null);
        this.tvLastName.setTag(null);
        this.tvMonth.setTag(null);
        this.tvMsgConfirm.setTag(null);
        this.tvState.setTag(null);
        this.tvStreetAddress.setTag(null);
        this.tvTitle.setTag(null);
        this.tvYear.setTag(null);
        this.tvZipCode.setTag(null);
        // setRootTag attaches this binding to the root so it can be found from the view, and
        // invalidateAll then schedules the first full bind, so views show content before any
        // setter is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing replaces any pending bits; that is enough
                // because 0x8 lies in every mask executeBindings tests (0xf, 0xd, 0xe and 0x8), so
                // every view is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding variable id for the view model; any other id is refused by returning
        // false so the caller knows the variable does not belong to this layout.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel ViewModel) {
        // Only records the new view model and marks bit 0x4; the LiveData holders it exposes are
        // read and observed on the next executeBindings, and notifyPropertyChanged(4) tells
        // listeners of this binding that the view model property changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the card-info
        // LiveData, 1 for the status LiveData; any other slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPremiumMasterCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PremiumMasterCardInfoModel>) object, fieldId);
            case 1 :
                return onChangeViewModelMStatusPremiumMasterCardCreationModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMPremiumMasterCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PremiumMasterCardInfoModel> ViewModelMPremiumMasterCardModel
        , int fieldId) {
        // A LiveData holder reports a value change as fieldId 0; marking 0x1 makes the next pass
        // re-read the card-info fields, and returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStatusPremiumMasterCardCreationModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel> ViewModelMStatusPremiumMasterCardCreationModel
        , int fieldId) {
        // Same as the card-info handler, but bit 0x2 selects the status fields, the previous email
        // and phone.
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
        // Flags are copied and reset inside the lock so a change arriving while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelMPremiumMasterCardModelLastNameJavaLangStringEmpty = null;
        java.lang.String ViewModelMPremiumMasterCardModelBirthDay = null;
        java.lang.String ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedEmail = null;
        java.lang.String ViewModelMPremiumMasterCardModelStateJavaLangStringEmpty = null;
        java.lang.String ViewModelMPremiumMasterCardModelFirstNameJavaLangStringEmpty = null;
        java.lang.String ViewModelMPremiumMasterCardModelCityJavaLangStringEmpty = null;
        com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel ViewModel = mViewModel;
        java.lang.String ViewModelMPremiumMasterCardModelBirthdayJavaLangStringEmpty = null;
        java.lang.String ViewModelMPremiumMasterCardModelBirthMonth = null;
        java.lang.String ViewModelMPremiumMasterCardModelBirthYear = null;
        java.lang.String ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedPhone = null;
        java.lang.String ViewModelMPremiumMasterCardModelAddressJavaLangStringEmpty = null;
        com.lantarex.mvvm.repository.model.PremiumMasterCardInfoModel ViewModelMPremiumMasterCardModelValue = null;
        com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel ViewModelMStatusPremiumMasterCardCreationModelValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.PremiumMasterCardInfoModel> ViewModelMPremiumMasterCardModel = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel> ViewModelMStatusPremiumMasterCardCreationModel = null;
        java.lang.String ViewModelMPremiumMasterCardModelZipCodeJavaLangStringEmpty = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x1 | 0x4 | 0x8, so the card-info fields are re-read when that LiveData
            // changed, the view model was replaced or a full refresh was asked; a status-only
            // change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.mPremiumMasterCardModel
                    ViewModelMPremiumMasterCardModel = ViewModel.getMPremiumMasterCardModel();
                }
                // Registration runs even when the holder is null, so a removed or null view model
                // stops this binding observing the earlier LiveData in slot 0.
                updateLiveDataRegistration(0, ViewModelMPremiumMasterCardModel);


                if (ViewModelMPremiumMasterCardModel != null) {
                    // read ViewModel.mPremiumMasterCardModel.getValue()
                    ViewModelMPremiumMasterCardModelValue = ViewModelMPremiumMasterCardModel.getValue();
                }


                // If the view model, its LiveData or the current value is null, every field string
                // stays null and the views below are given null text.
                if (ViewModelMPremiumMasterCardModelValue != null) {
                    // read ViewModel.mPremiumMasterCardModel.getValue().lastName
                    ViewModelMPremiumMasterCardModelLastNameJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getLastName();
                    // read ViewModel.mPremiumMasterCardModel.getValue().state
                    ViewModelMPremiumMasterCardModelStateJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getState();
                    // read ViewModel.mPremiumMasterCardModel.getValue().firstName
                    ViewModelMPremiumMasterCardModelFirstNameJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getFirstName();
                    // read ViewModel.mPremiumMasterCardModel.getValue().city
                    ViewModelMPremiumMasterCardModelCityJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getCity();
                    // read ViewModel.mPremiumMasterCardModel.getValue().birthday
                    ViewModelMPremiumMasterCardModelBirthdayJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getBirthday();
                    // read ViewModel.mPremiumMasterCardModel.getValue().address
                    ViewModelMPremiumMasterCardModelAddressJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getAddress();
                    // read ViewModel.mPremiumMasterCardModel.getValue().zipCode
                    ViewModelMPremiumMasterCardModelZipCodeJavaLangStringEmpty = ViewModelMPremiumMasterCardModelValue.getZipCode();
                }


                // split the birthday into its day, month and year parts
                ViewModelMPremiumMasterCardModelBirthDay = com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.getBirthDateDetailByFlag(ViewModelMPremiumMasterCardModelBirthdayJavaLangStringEmpty,
                    tvDay.getResources().getString(R.string.day));
                // Each call passes the same birthday string, which may be null here, with a
                // different flag: the resource text for day, month or year.
                ViewModelMPremiumMasterCardModelBirthMonth = com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.getBirthDateDetailByFlag(ViewModelMPremiumMasterCardModelBirthdayJavaLangStringEmpty,
                    tvMonth.getResources().getString(R.string.month));
                ViewModelMPremiumMasterCardModelBirthYear = com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.getBirthDateDetailByFlag(ViewModelMPremiumMasterCardModelBirthdayJavaLangStringEmpty,
                    tvYear.getResources().getString(R.string.year));
            }
            // 0xe = 0x2 | 0x4 | 0x8: the status holder is re-read on its own change, on a new view
            // model or on a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.mStatusPremiumMasterCardCreationModel
                    ViewModelMStatusPremiumMasterCardCreationModel = ViewModel.getMStatusPremiumMasterCardCreationModel();
                }
                // Slot 1 is re-registered on every pass for the same reason as slot 0.
                updateLiveDataRegistration(1, ViewModelMStatusPremiumMasterCardCreationModel);


                if (ViewModelMStatusPremiumMasterCardCreationModel != null) {
                    // read ViewModel.mStatusPremiumMasterCardCreationModel.getValue()
                    ViewModelMStatusPremiumMasterCardCreationModelValue = ViewModelMStatusPremiumMasterCardCreationModel.getValue();
                }


                if (ViewModelMStatusPremiumMasterCardCreationModelValue != null) {
                    // read ViewModel.mStatusPremiumMasterCardCreationModel.getValue().previousSubmittedEmail
                    ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedEmail = ViewModelMStatusPremiumMasterCardCreationModelValue.getPreviousSubmittedEmail();
                    // read ViewModel.mStatusPremiumMasterCardCreationModel.getValue().previousSubmittedPhone
                    ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedPhone = ViewModelMStatusPremiumMasterCardCreationModelValue.getPreviousSubmittedPhone();
                }
            }
        }
        // Bit 0x8 is set only by invalidateAll, so these labels, which depend only on string
        // resources, are written on the first bind and on explicit full refreshes, never on data
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // String.format fills the placeholder in the button text with the app name; the last
            // argument is a font asset path handed to BaseAdapter.
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnCreatePremiumMasterCard, java.lang.String.format(btnCreatePremiumMasterCard.getResources().getString(R.string.txt_create_premium_master_card), btnCreatePremiumMasterCard.getResources().getString(R.string.app_name)), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView11, mboundView11.getResources().getString(R.string.year), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView13, mboundView13.getResources().getString(R.string.state), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView15, mboundView15.getResources().getString(R.string.city), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView17, mboundView17.getResources().getString(R.string.level2_info_zip_code), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView19, mboundView19.getResources().getString(R.string.street_address), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView2, mboundView2.getResources().getString(R.string.first_name), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView21, mboundView21.getResources().getString(R.string.phone), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView23, mboundView23.getResources().getString(R.string.email_not_address), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView4, mboundView4.getResources().getString(R.string.last_name), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView6, mboundView6.getResources().getString(R.string.txt_date_of_birth), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView7, mboundView7.getResources().getString(R.string.day), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView9, mboundView9.getResources().getString(R.string.month), "fonts/Poppins-SemiBold.ttf");
            // The confirmation message takes two format arguments, the app name and the card name,
            // in that order.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvMsgConfirm, java.lang.String.format(tvMsgConfirm.getResources().getString(R.string.msg_confirm_premium_master_card), tvMsgConfirm.getResources().getString(R.string.app_name), tvMsgConfirm.getResources().getString(R.string.txt_premium_mastercard_name)), "fonts/Poppins-Italic.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTitle, java.lang.String.format(tvTitle.getResources().getString(R.string.txt_premium_master_card), tvTitle.getResources().getString(R.string.app_name)), "fonts/Poppins-Bold.ttf");
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // These edit texts are overwritten with the last submitted email and phone each time
            // the status LiveData emits or the view model is replaced, replacing whatever the user
            // typed.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtEmailSubmit, ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedEmail, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtPhone, ViewModelMStatusPremiumMasterCardCreationModelGetPreviousSubmittedPhone, "fonts/Poppins-SemiBold.ttf");
        }
        // Written under the same 0xd mask that computed these strings, so the values used are the
        // ones read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCity, ViewModelMPremiumMasterCardModelCityJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDay, ViewModelMPremiumMasterCardModelBirthDay, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvFirstName, ViewModelMPremiumMasterCardModelFirstNameJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLastName, ViewModelMPremiumMasterCardModelLastNameJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvMonth, ViewModelMPremiumMasterCardModelBirthMonth, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvState, ViewModelMPremiumMasterCardModelStateJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvStreetAddress, ViewModelMPremiumMasterCardModelAddressJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvYear, ViewModelMPremiumMasterCardModelBirthYear, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvZipCode, ViewModelMPremiumMasterCardModelZipCodeJavaLangStringEmpty, "fonts/Poppins-SemiBold.ttf");
        }
    }
}
