/*
 * Concrete binding for the offer help menu layout: it locates nine views, hands them to the parent
 * constructor and keeps one dirty-flag word. executeBindings reads nothing from the view model. As
 * a result setViewModel only stores it, onFieldChange reports no change and a binding pass just
 * clears the flags. The constructor marks the binding dirty so that one first pass runs.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class FragmentOfferHelpMenuBindingImpl extends FragmentOfferHelpMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, from 1 to 8. Slot 0 is the root,
        // which is why mapBindings is asked for nine slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_tranparent, 1);
        sViewsWithIds.put(com.lantarex.tt.R.id.layout_menu, 2);
        sViewsWithIds.put(R.id.tv_rule_of_use, 3);
        sViewsWithIds.put(R.id.tv_not_honor_offer, 4);
        sViewsWithIds.put(R.id.tv_location_closed, 5);
        sViewsWithIds.put(R.id.tv_offer_reset, 6);
        sViewsWithIds.put(R.id.tv_is_redeem_now, 7);
        sViewsWithIds.put(R.id.btn_close_alert, 8);
    }

    public FragmentOfferHelpMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and returns the views in slot order, so
        // bindings[0] is the root and bindings[8] is the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOfferHelpMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing in this layout is observed. Each cast index must match
        // a put call in the static block, or a view lands in the wrong field or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag after mapBindings has read it. setRootTag then records this
        // binding on the root so later bind calls can find it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the single flag this binding sets. Any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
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
        // The id 4 is accepted and cast; an object that is not an EntertainmentDetailViewModel
        // throws ClassCastException. Every other id returns false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel ViewModel) {
        // No dirty flag or rebind request is raised, since executeBindings reads nothing from the
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll means a finished pass leaves
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
