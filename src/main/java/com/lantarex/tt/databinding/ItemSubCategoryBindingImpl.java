/*
 * Keeps item_sub_category's text view in step with its model. Setters and invalidation record what
 * changed in a bit mask and request a rebind. executeBindings later reads and clears the mask and
 * applies only the affected updates. Bit 0x1 means the model changed and bit 0x2 means a full
 * refresh. Access to the mask is synchronized on the binding, so the swap in executeBindings
 * cannot lose a flag set from another thread.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lantarex.mvvm.repository.model.OfferCatergory;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class ItemSubCategoryBindingImpl extends ItemSubCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // state
    private long mDirtyFlags = -1L;

    public ItemSubCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot, index 0, holding the root, which is the TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSubCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.tvSubCategory.setTag(null);
        setRootTag(root);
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
        // Variable id 1 is the model. Any other id is left untouched and reported back as unset by
        // returning false.
        if (1 == variableId) {
            setModel((OfferCatergory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable OfferCatergory Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, then schedules executeBindings rather than updating
        // the view at once.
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        OfferCatergory model = mModel;
        // model.getName()
        String modelGetName = null;

        // Example: after setModel alone the mask is 0x1. Then 0x1 & 0x3 is nonzero, so the name is
        // read and applied, while 0x1 & 0x2 is zero, so the font step below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            modelJavaLangObjectNull = (model) != (null);
            // A null model leaves the name null, so the text view is set to null text rather than
            // keeping the previous name.
            if (modelJavaLangObjectNull) {
                modelGetName = model.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubCategory, modelGetName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BaseAdapter.setText(this.tvSubCategory, "fonts/gilroy_regular.ttf");
        }
    }
}
