/*
 * Concrete binding for the buy-product-by-points screen. The constructor resolves the layout's
 * views into a nineteen-slot array using the id table built in the static block. It then hands
 * those views to the superclass in its parameter order and starts a dirty-flag cycle. setVariable
 * routes the viewModel id to setViewModel, which only stores the reference. executeBindings clears
 * the flags without touching any view.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

public class ActivityBuyProductPointBindingImpl extends ActivityBuyProductPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers are the bindings-array indices read in the constructor. Slot 0 is left for
        // the root, so 18 mapped ids plus the root give the 19 entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_product_info, 1);
        // Entries mix ids from com.lantarex.tt.R and com.lantarex.greencom.R. A slot is filled
        // only when its id is found in the inflated hierarchy.
        sViewsWithIds.put(com.lantarex.greencom.R.id.ctl_buy_product_point_root, 2);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.tv_product_image, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.img_view, 5);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_product_price, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_product_price_value, 7);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_product_pts, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_option_label, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_option_product, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.group_option_product, 11);
        sViewsWithIds.put(R.id.barrier_bottom, 12);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_store_location, 13);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ic_store, 14);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_select_store_location, 15);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_select_delivery_method, 16);
        sViewsWithIds.put(com.lantarex.greencom.R.id.btn_checkout, 17);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_not_enough_point, 18);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityBuyProductPointBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityBuyProductPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: btnCheckout reads bindings[17] because btn_checkout was put at 17 above. The
        // arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (Barrier) bindings[12]
            , (Button) bindings[17]
            , (ConstraintLayout) bindings[2]
            , (Group) bindings[11]
            , (ImageView) bindings[14]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[13]
            , (ScrollView) bindings[1]
            , (TextView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (CardView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises bit 0x2 and leaves bit 0x1 clear.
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
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((BuyGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BuyGKViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and does not call requestRebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and no view reads mViewModel here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
