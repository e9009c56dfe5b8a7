/*
 * Concrete binding for the gift card history row. It has no data variables; its only work is to
 * apply a font to each of the five TextViews. Construction places eleven views into the bindings
 * array and sets the single dirty bit. The first executeBindings clears that bit and calls
 * BaseAdapter.setText with a font asset path for each view. Nothing is observed and no variable
 * sets a bit, so later passes do nothing unless invalidateAll is called.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class ItemGiftCardHistoryBindingImpl extends ItemGiftCardHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five views with ids take slots 6 to 10; the root takes slot 0, and the five
        // tag-located TextViews take 1 to 5.
        sViewsWithIds.put(R.id.layout_left, 6);
        sViewsWithIds.put(R.id.iv_circle, 7);
        sViewsWithIds.put(R.id.layout_card_name, 8);
        sViewsWithIds.put(R.id.layout_receiver_name, 9);
        sViewsWithIds.put(R.id.layout_card_number, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Only bit 0x1 is used, meaning the fonts must be applied.
     */
    private long mDirtyFlags = -1L;

    public ItemGiftCardHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, five tag-located TextViews and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGiftCardHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // From the casts: slot 1 is the card name, 2 the card value, 3 the person name, 4 the
        // creation date and 5 the card number.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the tag-located TextViews have their tags cleared; the id-mapped views
        // keep theirs.
        this.tvCardNumber.setTag(null);
        this.tvCreateDate.setTag(null);
        this.tvGiftCardName.setTag(null);
        this.tvGiftCardValue.setTag(null);
        this.tvPersonName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return true;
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
        // For example, after invalidateAll the flags are 0x1, so all five fonts are reapplied;
        // when the flags are 0, a pass changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            // Only a view and a font asset path are passed; no text is supplied here.
            BaseAdapter.setText(this.tvCardNumber, "fonts/gilroy_regular.ttf");
            BaseAdapter.setText(this.tvCreateDate, "fonts/gilroy_regular.ttf");
            BaseAdapter.setText(this.tvGiftCardName, "fonts/gilroy_medium.ttf");
            BaseAdapter.setText(this.tvGiftCardValue, "fonts/gilroy_medium.ttf");
            BaseAdapter.setText(this.tvPersonName, "fonts/gilroy_regular.ttf");
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
