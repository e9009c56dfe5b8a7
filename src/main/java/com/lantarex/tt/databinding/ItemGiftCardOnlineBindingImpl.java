/*
 * Binds one gift card model to an item layout of eleven views. The image, cashback, value and
 * discount views are filled from the model, and fixed fonts go on the label, merchant name and
 * value text. Setting the model marks a dirty bit and schedules a rebind. executeBindings later
 * takes and clears the bits under the object lock, reads the model's getters once and pushes the
 * values through static adapter methods. Bit 0x1 stands for a new model, and bit 0x2 for a full
 * invalidation that also reapplies the fonts.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ItemGiftCardOnlineBindingImpl extends ItemGiftCardOnlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 7 to 10 in the array that
        // mapBindings fills; slots 0 to 6 hold the root and the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view_gift, 7);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_discount, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_cashback, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.view_line, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvLabel;

    public ItemGiftCardOnlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the slot array, one past the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGiftCardOnlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        // Clears the binding markers mapBindings used to find these views, so they don't linger on
        // the view objects.
        this.imgView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLabel = (android.widget.TextView) bindings[5];
        this.tvLabel.setTag(null);
        this.tvCashback.setTag(null);
        this.tvNameMerchant.setTag(null);
        this.tvValueGk.setTag(null);
        this.txtDiscount.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set and schedules a pass, so the first executeBindings applies the
        // fonts and also runs the model block (mask 0x3), with a null model until one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bit 0x1 is dropped; the 0x3 mask
                // still covers the model block because 0x2 falls inside it.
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
        // Id 1 is the model; any other id returns false and changes nothing, and an object of the
        // wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.GiftCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.GiftCard Model) {
        this.mModel = Model;
        synchronized(this) {
            // Held under the lock because executeBindings reads and resets the same field.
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
            // Copying and zeroing in one step means a setModel arriving during this pass sets bit
            // 0x1 again and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDisplayGkValue = null;
        com.lantarex.mvvm.repository.model.GiftCard model = mModel;
        double modelGiftkardDiscount = 0.0;
        java.lang.String modelImageGiftCard = null;
        java.lang.String modelGiftkardCashbackDisplay = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals keep null and 0.0, so the views are set to null
                // text and a 0.0 discount rather than keeping their old values.
                if (model != null) {
                    // read model.displayGkValue
                    modelDisplayGkValue = model.getDisplayGkValue();
                    // read model.imageGiftCard
                    modelImageGiftCard = model.getImageGiftCard();
                    // read model.giftkardDiscount
                    modelGiftkardDiscount = model.getGiftkardDiscount();
                    // read model.giftkardCashbackDisplay
                    modelGiftkardCashbackDisplay = model.getGiftkardCashbackDisplay();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setImageCircle(this.imgView, modelImageGiftCard, 20);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCashback, modelGiftkardCashbackDisplay, "fonts/gilroy_bold.ttf");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValueGk, modelDisplayGkValue);
            com.lantarex.mvvm.view.base.BaseAdapter.setDiscountText(this.txtDiscount, modelGiftkardDiscount, "fonts/gilroy_bold.ttf");
        }
        // Bit 0x2 comes only from invalidateAll, which the constructor calls. After construction
        // plus setModel the flags are 0x2|0x1 = 0x3 and both blocks run. A later setModel alone
        // gives 0x1 and skips the fonts.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvLabel, "fonts/gilroy_bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvNameMerchant, "fonts/Poppins-Regular.ttf");
            // tvValueGk gets its text in the block above and its font here, in that order within
            // one pass.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvValueGk, "fonts/gilroy_bold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
