/*
 * Binds the gift-card terms layout to a BuyGKViewModel, filling one label with the gift card's
 * name and another with its terms text from the view model's mGiftCardModel LiveData. Setting the
 * view model, invalidateAll and a change of that LiveData each set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the object's lock, moves the
 * observer to the current LiveData and writes both texts. Slot 0 is the only observed field,
 * shared by updateLiveDataRegistration and onFieldChange.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGkTermConditionsBindingImpl extends FragmentGkTermConditionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the close button is found by id, into slot 3; the two text views in slots 1 and 2
        // carry binding expressions and are found by tag.
        sViewsWithIds.put(com.lantarex.greencom.R.id.btn_close_term_conditions, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGkTermConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the name and terms texts at 1 and 2, and the button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGkTermConditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable field, slot 0, which holds the mGiftCardModel LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabelGkNamed.setTag(null);
        this.tvTermConditions.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x4, forcing a full first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any value inside the 0x7 mask makes executeBindings redo everything, so 0x4
                // alone is enough.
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
        // Id 4 matches the id sent by notifyPropertyChanged in setViewModel; other ids return
        // false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.BuyGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BuyGKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read mGiftCardModel from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMGiftCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMGiftCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> ViewModelMGiftCardModel, int fieldId) {
        // Only a whole-value change, field id 0, marks bit 0x1; returning true asks the base class
        // for a rebind.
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
            // Taking and zeroing the flags under the lock keeps a change made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMGiftCardModelNameGiftCard = null;
        java.lang.String viewModelMGiftCardModelTermandCondition = null;
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        com.lantarex.mvvm.repository.model.GiftCard viewModelMGiftCardModelGetValue = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> viewModelMGiftCardModel = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mGiftCardModel
                    viewModelMGiftCardModel = viewModel.getMGiftCardModel();
                }
            // Null when there is no view model, which removes the observer from the old LiveData.
            updateLiveDataRegistration(0, viewModelMGiftCardModel);


                if (viewModelMGiftCardModel != null) {
                    // read viewModel.mGiftCardModel.getValue()
                    viewModelMGiftCardModelGetValue = viewModelMGiftCardModel.getValue();
                }


                // With no gift card both strings stay null, so the two labels are set to null text
                // rather than keeping their old values.
                if (viewModelMGiftCardModelGetValue != null) {
                    // read viewModel.mGiftCardModel.getValue().getNameGiftCard()
                    viewModelMGiftCardModelNameGiftCard = viewModelMGiftCardModelGetValue.getNameGiftCard();
                    // read viewModel.mGiftCardModel.getValue().getTermandCondition()
                    viewModelMGiftCardModelTermandCondition = viewModelMGiftCardModelGetValue.getTermandCondition();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both labels are rewritten together whenever any of the three bits is set, even if
            // only one value changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelGkNamed, viewModelMGiftCardModelNameGiftCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTermConditions, viewModelMGiftCardModelTermandCondition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
