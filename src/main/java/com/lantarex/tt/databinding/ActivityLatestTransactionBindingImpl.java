/*
 * Binds a transaction screen's views to a LatestTransactionViewModel. It fills the prior-month and
 * year-to-date fee texts from the view model's fee LiveData. It also swaps between the transaction
 * list and an empty-state text, based on the view model's empty-flag LiveData. setViewModel and
 * the two LiveData observers each OR a bit into mDirtyFlags under a lock; executeBindings later
 * takes and clears those bits and updates only the views whose inputs they cover. The constructor
 * maps the inflated layout into a fixed array of views, hands them to the base class, and ends
 * with invalidateAll so the first pass writes every bound value.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.tt.R;

public class ActivityLatestTransactionBindingImpl extends ActivityLatestTransactionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array; these IDs fill slots 5 to 13 for views that
     * are only exposed as fields, while slots 0 to 4 hold the root and the views that receive
     * bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_prior_month, 5);
        sViewsWithIds.put(R.id.label_year_to_date, 6);
        sViewsWithIds.put(R.id.label_from_date, 7);
        sViewsWithIds.put(R.id.label_to_date, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.from_date_view, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_from_date, 10);
        sViewsWithIds.put(R.id.view_line_between_date, 11);
        sViewsWithIds.put(com.lantarex.greencom.R.id.to_date_view, 12);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_to_date, 13);
    }
    // views
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView3;

    /**
     * mapBindings walks the inflated root and fills a 14-slot array, which the private constructor
     * then unpacks by slot index.
     */
    public ActivityLatestTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLatestTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 for the fee LiveData and id 1 for the
        // empty-flag LiveData, matching the cases in onFieldChange. Each cast must agree with the
        // view type at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (me.grantland.widget.AutofitTextView) bindings[10]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (me.grantland.widget.AutofitTextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            );
        // The view at slot 3 has no field in the base class, so it is kept here for the visibility
        // binding in executeBindings.
        this.mboundView3 = (me.grantland.widget.AutofitTextView) bindings[3];
        // Clearing the tags removes the markers the mapping used to locate these bound views.
        this.mboundView3.setTag(null);
        this.rcvTransaction.setTag(null);
        this.rootView.setTag(null);
        this.tvPriorMonth.setTag(null);
        this.tvYearToDate.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone falls in both masks used by executeBindings
                // (0x8 & 0xe and 0x8 & 0xd are both non-zero), so any finer pending bits are
                // covered anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the lock pairs with the one that
            // takes and clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; any other id changes nothing and returns false so the
        // caller knows it was not applied.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.LatestTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.LatestTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks (0xe and 0xd), so a new view model makes the next pass re-read
            // the empty flag and the fees and re-register both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding under the same id 4 that setVariable accepts, then
        // schedules a pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings;
        // returning true tells the base class the binding is now dirty and needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMastercardTransactionFeeModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel>) object, fieldId);
            case 1 :
                return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMastercardTransactionFeeModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel> ViewModelMastercardTransactionFeeModel, int fieldId) {
        switch (fieldId) {
            // A LiveData reports its change with fieldId 0; bit 0x1 falls only in mask 0xd, so
            // only the fee texts are recomputed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 falls only in mask 0xe, so a flip of the empty flag updates
                        // visibility without touching the fee texts.
                        mDirtyFlags |= 0x2L;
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
            // Taking and clearing the flags under the lock means a change that arrives while this
            // pass runs sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFeeOfYear = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty = null;
        com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel valueMastercardTransactionFeeModel = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel> ViewModelMastercardTransactionFeeModel = null;
        int viewModelMEmptyViewVISIBLEViewGONE = 0;
        int viewModelMEmptyViewGONEViewVISIBLE = 0;
        java.lang.Double valueMastercardTransactionFeeModelFeeOfMonth = null;
        java.lang.Double valueMastercardTransactionFeeModelFeeOfYear = null;
        com.lantarex.mvvm.viewmodel.LatestTransactionViewModel viewModel = mViewModel;
        java.lang.String stringFeeOfMonth = null;
        boolean viewModelMEmptyValue = false;

        // Runs when bit 0x2, 0x4 or 0x8 is set. With a null view model the LiveData reference
        // stays null, so the registration for id 1 is dropped and the flag reads as false.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.mEmpty
                    ViewModelMEmpty = viewModel.getMEmpty();
                }
                // Registering on every pass moves the observer to the current view model's
                // LiveData after the view model has been replaced.
                updateLiveDataRegistration(1, ViewModelMEmpty);


                // safeUnbox turns a null Boolean into false, so an unset flag shows the list and
                // hides the empty-state text.
                if (ViewModelMEmpty != null) {
                    // read safeUnbox(viewModel.mEmpty.getValue())
                    viewModelMEmptyValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelMEmpty.getValue());
                }


                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelMEmptyValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModelMEmptyValue ? View.VISIBLE : View.GONE
                viewModelMEmptyViewVISIBLEViewGONE = ((viewModelMEmptyValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModelMEmptyValue ? View.GONE : View.VISIBLE
                viewModelMEmptyViewGONEViewVISIBLE = ((viewModelMEmptyValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when bit 0x1, 0x4 or 0x8 is set. A missing view model, LiveData value or fee leaves
        // the Double null, and safeUnbox then gives 0.0; for example, a model whose getFeeOfMonth
        // returns null is passed to Utils.exchangeCurrency as 0.0.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.mastercardTransactionFeeModel
                    ViewModelMastercardTransactionFeeModel = viewModel.getMastercardTransactionFeeModel();
                }
                updateLiveDataRegistration(0, ViewModelMastercardTransactionFeeModel);


                if (ViewModelMastercardTransactionFeeModel != null) {
                    // read viewModel.mastercardTransactionFeeModel.getValue()
                    valueMastercardTransactionFeeModel = ViewModelMastercardTransactionFeeModel.getValue();
                }


                // Both fees are read from the same model instance fetched once above, so the month
                // and year texts come from a single LiveData value.
                if (valueMastercardTransactionFeeModel != null) {
                    // read viewModel.mastercardTransactionFeeModel.getValue().getFeeOfYear()
                    valueMastercardTransactionFeeModelFeeOfYear = valueMastercardTransactionFeeModel.getFeeOfYear();
                    // read viewModel.mastercardTransactionFeeModel.getValue().getFeeOfMonth()
                    valueMastercardTransactionFeeModelFeeOfMonth = valueMastercardTransactionFeeModel.getFeeOfMonth();
                }


            // read safeUnbox(viewModel.mastercardTransactionFeeModel.getValue().getFeeOfYear())
            double mastercardTransactionFeeModelFeeOfYearJavaLangDoubleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(valueMastercardTransactionFeeModelFeeOfYear);
            // read safeUnbox(viewModel.mastercardTransactionFeeModel.getValue().getFeeOfMonth())
            double mastercardTransactionFeeModelFeeOfMonthJavaLangDoubleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(valueMastercardTransactionFeeModelFeeOfMonth);
            // read Utils.exchangeCurrency(safeUnbox(viewModel.mastercardTransactionFeeModel.getValue().getFeeOfYear()))
            stringFeeOfYear = com.lantarex.utility.Utils.exchangeCurrency(mastercardTransactionFeeModelFeeOfYearJavaLangDoubleUnboxed);
            // read Utils.exchangeCurrency(safeUnbox(viewModel.mastercardTransactionFeeModel.getValue().getFeeOfMonth()))
            stringFeeOfMonth = com.lantarex.utility.Utils.exchangeCurrency(mastercardTransactionFeeModelFeeOfMonthJavaLangDoubleUnboxed);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The two views are complementary: when the flag is true, the view at slot 3 is
            // VISIBLE and the list is GONE; when it is false, the reverse.
            this.mboundView3.setVisibility(viewModelMEmptyViewVISIBLEViewGONE);
            this.rcvTransaction.setVisibility(viewModelMEmptyViewGONEViewVISIBLE);
        }
        // Uses the same mask as the computation above, so the strings are written only when they
        // were recomputed; TextViewBindingAdapter.setText skips the write when the text is
        // unchanged.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriorMonth, stringFeeOfMonth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYearToDate, stringFeeOfYear);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
