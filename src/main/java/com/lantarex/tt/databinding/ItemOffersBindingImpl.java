/*
 * Fills a merchant offer item from its model. The logo image goes through a static adapter, and
 * the address, distance, name and offer count are set as plain text with a fixed font on each of
 * those four views. Setting the model stores it, sets dirty bit 0x1, notifies property 1 and
 * schedules a pass, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the object lock, reads the model's getters when either bit is set, and reapplies the fonts
 * only when bit 0x2 is set.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ItemOffersBindingImpl extends ItemOffersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have no binding expression and are found by id into slots 6 and 7; slots
        // 0 to 5 hold the root and the views that carry binding tags.
        sViewsWithIds.put(R.id.imv_line, 6);
        sViewsWithIds.put(R.id.ln_merchant_info, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the bound views once mapBindings has located them.
        this.imvLogo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddress.setTag(null);
        this.tvDistance.setTag(null);
        this.tvMerchantName.setTag(null);
        this.tvTotalOffer.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass applies the fonts and also runs the model
        // block with whatever model is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 1 selects the model; any other id returns false without effect.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.MerchantModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.MerchantModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Locked because executeBindings swaps out the same field.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 hear of the new model before the views refresh on the scheduled
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one step lets a setModel during this pass set bit 0x1 anew
            // and trigger a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelAddress = null;
        java.lang.String modelTotalOffers = null;
        java.lang.String modelDistance = null;
        java.lang.String modelLogoPath = null;
        com.lantarex.mvvm.repository.model.MerchantModel model = mModel;
        java.lang.String modelMerchantName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all five locals null, so the text views get null text and
                // the logo adapter gets a null path.
                if (model != null) {
                    // read model.address
                    modelAddress = model.getAddress();
                    // read model.totalOffers
                    modelTotalOffers = model.getTotalOffers();
                    // read model.distance
                    modelDistance = model.getDistance();
                    // read model.logoPath
                    modelLogoPath = model.getLogoPath();
                    // read model.merchantName
                    modelMerchantName = model.getMerchantName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.imvLogo, modelLogoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, modelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, modelDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchantName, modelMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalOffer, modelTotalOffers);
        }
        // Bit 0x2 comes only from invalidateAll. After construction plus setModel the flags are
        // 0x2|0x1 = 0x3 and both blocks run. A later setModel alone yields 0x1 and skips this
        // block, so the earlier fonts stay.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvAddress, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDistance, "fonts/gilroy_regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvMerchantName, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTotalOffer, "fonts/Poppins-Bold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
