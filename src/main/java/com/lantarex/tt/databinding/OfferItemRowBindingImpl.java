/*
 * Keeps the offer row's text view showing the short offer text of its OfferModel in a fixed
 * typeface. setModel marks bit 0x1 and invalidateAll marks bit 0x2, and each then requests a
 * rebind. executeBindings swaps the mask out under the binding's lock before acting, so a flag set
 * during the pass is kept for the next one.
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

import com.lantarex.greencom.R;
import com.lantarex.mvvm.repository.model.OfferModel;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class OfferItemRowBindingImpl extends OfferItemRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left_arrow, 2);
        // Only the arrow image and the center view need id entries. The root in slot 0 and the
        // offer text in slot 1 are mapped without them.
        sViewsWithIds.put(com.lantarex.tt.R.id.view_center, 3);
    }

    // state
    private long mDirtyFlags = -1L;

    public OfferItemRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots span index 0 for the root through index 3 for the center view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfferItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[3]
            );
        // Both tagged views get their tags cleared after mapping. setRootTag then links the root
        // to this binding.
        this.connstrRoot.setTag(null);
        this.tvContentOffer.setTag(null);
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
        // Id 1 is the model. An object of another type under that id throws ClassCastException at
        // the cast in the call.
        if (1 == variableId) {
            setModel((OfferModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable OfferModel Model) {
        this.mModel = Model;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.getOfferTextShort()
        String modelGetOfferTextShort = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        OfferModel model = mModel;

        // Mask 0x3 covers both bits, so the text is refreshed after setModel (0x1) and after
        // invalidateAll (0x2). For example, the first pass after construction has mask 0x2, and
        // 0x2 & 0x3 is 2, so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelGetOfferTextShort = model.getOfferTextShort();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and font go through one BaseAdapter call, so a null model still reaches it with
            // null text rather than skipping the update.
            BaseAdapter.setText(this.tvContentOffer, modelGetOfferTextShort, "fonts/Poppins-Regular.ttf");
        }
    }
}
