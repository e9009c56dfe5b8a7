/*
 * Binds the exchange-point screen's views to the ExchangePointViewModel held in mViewModel. Five
 * LiveData values of the view model are observed in local slots 0 to 4: showExchangePoint,
 * mExchangeRate, mMoneyExchangePoint, mError and showEmptyMastercard. When one changes,
 * onFieldChange sets its bit in mDirtyFlags and a rebind is scheduled. executeBindings then takes
 * a snapshot of the bits, re-reads only the values whose masks match, and writes group
 * visibilities and texts. Bit 0x20 marks a new view model and bit 0x40 marks the static labels;
 * the constructor's invalidateAll sets 0x40, which every mask contains, so the first pass fills
 * every view.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.viewmodel.ExchangePointViewModel;

public class FragmentExchangePointBindingImpl extends FragmentExchangePointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that only need an id lookup get fixed slots 17 to 21 in the bindings array, after
        // the slots that mapBindings fills from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 17);
        sViewsWithIds.put(com.lantarex.tt.R.id.gl_ver_10, 18);
        sViewsWithIds.put(com.lantarex.tt.R.id.gl_ver_90, 19);
        sViewsWithIds.put(com.lantarex.tt.R.id.scroll_view_exchange_point, 20);
        sViewsWithIds.put(R.id.view_line, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;

    public FragmentExchangePointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 22 covers slot indices 0 to 21, so every index used by sViewsWithIds
        // and by the private constructor must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentExchangePointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields and must match slots 0 to 4 in
        // onFieldChange and updateLiveDataRegistration. Each cast ties one bindings index to a
        // public view field, in the order of the base constructor's parameters.
        super(bindingComponent, root, 5
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (me.grantland.widget.AutofitTextView) bindings[16]
            , (android.view.View) bindings[17]
            , (com.lantarex.utility.FormatThousandEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ScrollView) bindings[20]
            , (me.grantland.widget.AutofitTextView) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[4]
            , (me.grantland.widget.AutofitTextView) bindings[11]
            , (me.grantland.widget.AutofitTextView) bindings[9]
            , (me.grantland.widget.AutofitTextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[21]
            );
        // Clearing the tags removes the binding-index markers that mapBindings used to find these
        // views.
        this.btnCreateMasterCard.setTag(null);
        this.btnExchange.setTag(null);
        this.edtPoint.setTag(null);
        this.groupEmptyMastercard.setTag(null);
        this.groupExchangePoint.setTag(null);
        this.labelEqualTo.setTag(null);
        this.labelExchangeAmount.setTag(null);
        this.labelExchangeRate.setTag(null);
        this.labelExchangeRule.setTag(null);
        // bindings[0] is the root layout and bindings[6] an inner one; the base constructor takes
        // neither, so they are held here to clear their tags.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvEmptyMastercard1.setTag(null);
        this.tvEmptyMastercard2.setTag(null);
        this.tvEqualTo.setTag(null);
        this.tvError.setTag(null);
        this.tvExchangeRate.setTag(null);
        this.tvExchangeRule.setTag(null);
        // Ties this binding to the root view, so a later lookup on that view finds this instance
        // instead of building a second one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits. That is enough because
                // every branch mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70) contains
                // 0x40, so one bit re-reads all five values and also writes the static labels.
                mDirtyFlags = 0x40L;
        }
        // requestRebind defers executeBindings rather than running it now, so several
        // invalidations close together lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled, the same id that setViewModel sends through
        // notifyPropertyChanged. A value of the wrong type for that id throws ClassCastException;
        // any other id returns false.
        if (4 == variableId) {
            setViewModel((ExchangePointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExchangePointViewModel ViewModel) {
        // The field is written outside the lock; the synchronized block guards only the flags.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in masks 0x61 to 0x70 but not in 0x40, so the next pass re-fetches every
            // LiveData from the new view model and moves the observers, but skips the static
            // labels. For a null view model, the pass unregisters all five slots, hides both
            // groups and passes null texts.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that the view-model property changed, using the id that
        // setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, so each case casts
        // to the LiveData type registered there. Returning true has the base class schedule a
        // rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowExchangePoint((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMExchangeRate((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMMoneyExchangePoint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowEmptyMastercard((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowExchangePoint(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowExchangePoint, int fieldId) {
        // A LiveData listener reports changes with field id 0; any other id leaves the flags alone
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls only in mask 0x61. For example, dirty value 0x1 passes 0x61
                    // but fails 0x62, 0x64, 0x68 and 0x70, so the pass touches only
                    // groupExchangePoint.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMExchangeRate(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMExchangeRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0x62, so only the exchange-rate text is rebuilt.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMoneyExchangePoint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMMoneyExchangePoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 falls only in mask 0x64, so only tvEqualTo is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 falls only in mask 0x68, so only tvError is rewritten.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEmptyMastercard(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowEmptyMastercard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 falls only in mask 0x70, so only the visibility of
                    // groupEmptyMastercard changes.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowExchangePointViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowExchangePoint = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMExchangeRate = null;
        // formatted exchange rate text
        java.lang.String mExchangeRateViewModelMExchangeRateViewModelGetValueString = null;
        // read viewModel.mExchangeRate.getValue()
        java.lang.Integer mExchangeRateViewModelMExchangeRateViewModelMExchangeRateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowExchangePoint = false;
        java.lang.String viewModelMMoneyExchangePointGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMMoneyExchangePoint = null;
        java.lang.String viewModelMErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMError = null;
        int viewModelShowEmptyMastercardViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowEmptyMastercard = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyMastercard = false;
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs at the same time.
        com.lantarex.mvvm.viewmodel.ExchangePointViewModel viewModel = mViewModel;

        // 0x7f covers bits 0 to 6, which are all the bits set outside this method; higher bits are
        // set only on the local copy below.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showExchangePoint
                        viewModelShowExchangePoint = viewModel.getShowExchangePoint();
                    }
                    // Registering on every pass moves the observer to the current LiveData object;
                    // passing null, when there is no view model, drops the old observer in slot 0.
                    updateLiveDataRegistration(0, viewModelShowExchangePoint);

                // safeUnbox turns a null Boolean into false, so an unset or missing value hides
                // the group.
                if(viewModelShowExchangePoint != null) {
                    // read viewModel.showExchangePoint.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowExchangePoint = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowExchangePoint.getValue());
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowExchangePoint) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidxDatabindingViewDataBindingSafeUnboxViewModelShowExchangePoint ? View.VISIBLE : View.GONE
                    viewModelShowExchangePointViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowExchangePoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mExchangeRate
                        viewModelMExchangeRate = viewModel.getMExchangeRate();
                    }
                    updateLiveDataRegistration(1, viewModelMExchangeRate);


                // safeUnbox maps a missing rate to 0 before it is boxed back, so the text reads
                // "0" rather than "null". For example, a rate of 250 fills the format string with
                // "250", "1" and "USD".
                if((dirtyFlags & 0x62L) != 0) {
                        // read viewModel.mExchangeRate.getValue()
                        mExchangeRateViewModelMExchangeRateViewModelMExchangeRateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMExchangeRate != null ? viewModelMExchangeRate.getValue() : null);
                    // read String.format(format_display_exchange_rate_points, rate, 1, "USD")
                    mExchangeRateViewModelMExchangeRateViewModelGetValueString = java.lang.String.format(this.tvExchangeRate.getResources().getString(com.lantarex.tt.R.string.format_display_exchange_rate_points), java.lang.String.valueOf(mExchangeRateViewModelMExchangeRateViewModelMExchangeRateGetValue), java.lang.String.valueOf(1), "USD");
                }
            }


            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mMoneyExchangePoint
                        viewModelMMoneyExchangePoint = viewModel.getMMoneyExchangePoint();
                    }
                    updateLiveDataRegistration(2, viewModelMMoneyExchangePoint);

                // With no LiveData, the value stays null and tvEqualTo receives null.
                if(viewModelMMoneyExchangePoint != null) {
                    // read viewModel.mMoneyExchangePoint.getValue()
                    viewModelMMoneyExchangePointGetValue = viewModelMMoneyExchangePoint.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mError
                        viewModelMError = viewModel.getMError();
                    }
                    updateLiveDataRegistration(3, viewModelMError);

                if(viewModelMError != null) {
                    // read viewModel.mError.getValue()
                    viewModelMErrorGetValue = viewModelMError.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEmptyMastercard
                        viewModelShowEmptyMastercard = viewModel.getShowEmptyMastercard();
                    }
                    updateLiveDataRegistration(4, viewModelShowEmptyMastercard);

                if(viewModelShowEmptyMastercard != null) {
                    // read viewModel.showEmptyMastercard.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyMastercard = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEmptyMastercard.getValue());
                }
                if((dirtyFlags & 0x70L) != 0) {
                    // As with showExchangePoint, a null or unset value becomes false, so the
                    // empty-card group is hidden.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyMastercard) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyMastercard ? View.VISIBLE : View.GONE
                    viewModelShowEmptyMastercardViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyMastercard) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Bit 0x40 is set only by invalidateAll, so the fixed labels and fonts are written on the
        // first pass and after each invalidateAll, never on a value change.
        if ((dirtyFlags & 0x40L) != 0) {

            // This call and the one for edtPoint pass no text, only the regular font asset path;
            // the other labels load their strings from resources on each such pass.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.btnCreateMasterCard, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.btnExchange, this.btnExchange.getResources().getString(com.lantarex.tt.R.string.exchange), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtPoint, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.labelEqualTo, this.labelEqualTo.getResources().getString(com.lantarex.tt.R.string.equal_to), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.labelExchangeAmount, this.labelExchangeAmount.getResources().getString(com.lantarex.tt.R.string.exchange_amount), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.labelExchangeRate, this.labelExchangeRate.getResources().getString(com.lantarex.tt.R.string.exchange_rate_title), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.labelExchangeRule, this.labelExchangeRule.getResources().getString(com.lantarex.tt.R.string.exchange_rule), "fonts/Poppins-Regular.ttf");
            // tvEmptyMastercard1 is the only view here given the bold font asset.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEmptyMastercard1, this.tvEmptyMastercard1.getResources().getString(com.lantarex.tt.R.string.master_card_required), "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEmptyMastercard2, this.tvEmptyMastercard2.getResources().getString(com.lantarex.tt.R.string.exchange_point_description), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvExchangeRule, this.tvExchangeRule.getResources().getString(com.lantarex.tt.R.string.acceptable_exchange_rule), "fonts/Poppins-Regular.ttf");
        }
        // The write blocks use the same masks as the read blocks, so a view is written only when
        // its value was recomputed in this pass.
        if ((dirtyFlags & 0x70L) != 0) {

            this.groupEmptyMastercard.setVisibility(viewModelShowEmptyMastercardViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.groupExchangePoint.setVisibility(viewModelShowExchangePointViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEqualTo, viewModelMMoneyExchangePointGetValue, "fonts/Poppins-Regular.ttf");
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvError, viewModelMErrorGetValue, "fonts/Poppins-Regular.ttf");
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Even without a view model this text is set, showing a rate of 0, because the string
            // is built whether or not the LiveData exists.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvExchangeRate, mExchangeRateViewModelMExchangeRateViewModelGetValueString, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showExchangePoint
        flag 1 (0x2L): viewModel.mExchangeRate
        flag 2 (0x4L): viewModel.mMoneyExchangePoint
        flag 3 (0x8L): viewModel.mError
        flag 4 (0x10L): viewModel.showEmptyMastercard
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showExchangePoint ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showExchangePoint ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showEmptyMastercard ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showEmptyMastercard ? View.VISIBLE : View.GONE
    flag mapping end*/
}
