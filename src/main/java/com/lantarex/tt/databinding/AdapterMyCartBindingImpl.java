/*
 * Concrete binding for the cart item: it fills the merchant name, the total, the fixed labels and
 * the product list's position-change value from a Cart. Besides the model itself it watches one
 * LiveData, the cart's itemPositionChange, registered as local field 0; a change there sets bit
 * 0x1 through onFieldChange, and the base class schedules a rebind. executeBindings applies three
 * masks: 0x7 re-reads and re-registers the LiveData on any change, 0x6 re-reads merchant and total
 * only when the model is replaced or everything is invalidated, and 0x4 alone loads the fixed
 * button and label text.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class AdapterMyCartBindingImpl extends AdapterMyCartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the total row is found by id, at slot 6; the other views are found through their
        // binding tags.
        sViewsWithIds.put(R.id.rl_total_amount, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AdapterMyCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, one for each bound view including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterMyCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings fills with the
        // itemPositionChange LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.lantarex.mvvm.view.custom.ExpandedRecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.btnCheckoutMyCart.setTag(null);
        this.expandedLvProduct.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabelTotal.setTag(null);
        this.tvMerchantNameMyCart.setTag(null);
        this.tvTotalAmount.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass runs every branch of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, because the full-refresh bit falls inside every mask that
                // executeBindings checks.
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
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.Cart) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.Cart Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only 0x2; the LiveData registration is still refreshed because 0x2 lies inside
            // the 0x7 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched field, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelItemPositionChange, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with field id 0, and returning true makes the base class
            // request a rebind. For example, the LiveData posting 3 sets 0x1, and the next pass
            // hands 3 to setItemPositionChange while leaving merchant name and total untouched.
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
        // Takes and clears the flags atomically, so a LiveData update that lands during this pass
        // schedules its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelItemPositionChange = null;
        java.lang.Double modelTotal = null;
        com.lantarex.mvvm.repository.model.Cart model = mModel;
        java.lang.Integer modelItemPositionChangeGetValue3 = null;
        java.lang.String modelMerchantKardName = null;
        double modelTotalSafeUnbox6 = 0;
        com.lantarex.mvvm.repository.model.MerchantInfo modelMerchant = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                // read model != null ? model.itemPositionChange : null
                modelItemPositionChange = ((model != null) ? (model.getItemPositionChange()) : (null));
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // Moves the observer to the current cart's LiveData, or drops it when the model or
                // that LiveData is null; LiveData values reach the binding only once a lifecycle
                // owner has been set on it.
                updateLiveDataRegistration(0, modelItemPositionChange);

                // read model.itemPositionChange.getValue()
                modelItemPositionChangeGetValue3 = ((modelItemPositionChange != null) ? (modelItemPositionChange.getValue()) : (null));
            }
            // Merchant and total are read from the Cart object itself, so a LiveData-only change
            // (0x1) skips them.
            if ((dirtyFlags & 0x6L) != 0) {
                // read model != null ? model.merchant : null
                modelMerchant = ((model != null) ? (model.getMerchant()) : (null));
                // read model != null ? model.total : null
                modelTotal = ((model != null) ? (model.getTotal()) : (null));

                // read model.merchant.kardName
                modelMerchantKardName = ((modelMerchant != null) ? (modelMerchant.getKardName()) : (null));
                // read safeUnbox(model.total)
                modelTotalSafeUnbox6 = androidx.databinding.ViewDataBinding.safeUnbox(modelTotal);
            }
        }
        // The button and label text come from resources and are loaded only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnCheckoutMyCart, btnCheckoutMyCart.getResources().getString(R.string.btn_checkout), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabelTotal, tvLabelTotal.getResources().getString(R.string.total), "fonts/Poppins-Bold.ttf");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setItemPositionChange(this.expandedLvProduct, modelItemPositionChangeGetValue3);
        }
        // With a null model or null total, safeUnbox yields 0.0, so setMoney receives 0.0 rather
        // than null; a null merchant gives a null name.
        if ((dirtyFlags & 0x6L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvMerchantNameMyCart, modelMerchantKardName, "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setMoney(this.tvTotalAmount, modelTotalSafeUnbox6, "fonts/Poppins-Bold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model.itemPositionChange
        0x2L: model
        0x4L: null (invalidate all)
    flag mapping end*/
}
