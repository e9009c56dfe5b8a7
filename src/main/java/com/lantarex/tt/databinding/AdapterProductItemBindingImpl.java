/*
 * Shows a ProductItem in a cart row: image, title, selected option, price with quantity, and
 * quantity. setModel stores the item, sets dirty flag 0x1 and schedules a rebind; invalidateAll
 * does the same with 0x2. executeBindings takes and clears the flags under the object lock, and if
 * either was set it first resolves quantity and price to non-null numbers, then fills all five
 * views. Each text is paired with its own font asset path.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lantarex.mvvm.repository.model.ProductItem;
import com.lantarex.tt.R;

/**
 * Cart product row: image, name, chosen option, price for the quantity and the quantity.
 */
public class AdapterProductItemBindingImpl extends AdapterProductItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 match the casts in the private constructor in order: image, name, option,
        // price, quantity.
        sViewsWithIds.put(R.id.img_product, 1);
        sViewsWithIds.put(R.id.tv_product_name, 2);
        sViewsWithIds.put(R.id.tv_product_option, 3);
        sViewsWithIds.put(R.id.tv_product_price, 4);
        sViewsWithIds.put(R.id.tv_quantity, 5);
    }

    public AdapterProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 has room for slots up to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private AdapterProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, and leaves only 0x2 set with a
        // pass scheduled.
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
        // Variable id 1 is the only one taken; any other id returns false.
        if (1 == variableId) {
            setModel((ProductItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ProductItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // The flag is ORed, so a pending 0x2 stays set as well.
            mDirtyFlags |= 0x1L;
        }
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
            // The locked snapshot-and-clear lets a setModel during the pass raise a new flag
            // instead of being erased.
            mDirtyFlags = 0;
        }
        ProductItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model and a null getQuantity both give 0, so the quantity can be unboxed into
            // an int without failing.
            int quantity = model != null && model.getQuantity() != null ? model.getQuantity() : 0;
            // This stays null either when the model is null or when getFinal_price returns null;
            // the 0.0 default is applied further down.
            Double price = model != null ? model.getFinal_price() : null;
            com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.imgProduct, model != null ? model.getUrlImage() : null);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvProductName, model != null ? model.getTitle() : null, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvProductOption, model != null ? model.getSelectedOption() : null, "fonts/Poppins-Regular.ttf");
            // Example: a final price of 12.5 and a quantity of 3 reach setMoneyQuantity as 12.5
            // and 3, while a missing price and quantity reach it as 0.0 and 0.
            com.lantarex.mvvm.view.base.BaseAdapter.setMoneyQuantity(this.tvProductPrice, price != null ? price : 0.0, quantity, "fonts/Poppins-Medium.ttf");
            // The same resolved quantity is written as plain text, so a null quantity shows "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantity, String.valueOf(quantity));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
