/*
 * Builds the location-selection dialog binding. Every view is reached without an id table:
 * sViewsWithIds is null, and mapBindings fills six slots, with slot 0 being the root that becomes
 * rootViewSelectLocationDialog. Each rebind triggered by invalidateAll passes each text view or
 * button, with a font asset path, to BaseAdapter.setText. The OfflineWireTransferViewModel set
 * under id 4 is stored but read by no expression.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.OfflineWireTransferViewModel;

public class DialogSelectYourLocationBindingImpl extends DialogSelectYourLocationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because each of the six slots is located through a tag, which the constructor clears
     * afterwards.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public DialogSelectYourLocationBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots, indices 0 to 5, one per view in the layout including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogSelectYourLocationBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots follow the parent's parameter order. For example, btnCancel takes slot 5 and the
        // root takes slot 0, so reordering either list puts views in the wrong fields.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.btnCancel.setTag(null);
        this.radioNonUsLocation.setTag(null);
        this.radioUsLocation.setTag(null);
        this.rootViewSelectLocationDialog.setTag(null);
        this.tvContentSelectLocation.setTag(null);
        this.tvTitleSelectLocation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit that executeBindings tests, so the next pass reapplies every
                // font.
                mDirtyFlags = 2L;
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
        // Only id 4 is recognised. Any other id returns false and leaves the model unchanged.
        if (4 == variableId) {
            setViewModel((OfflineWireTransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OfflineWireTransferViewModel ViewModel) {
        // Stores the reference only, with no dirty bit and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so an invalidation made during the
        // pass is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass after construction and after each later invalidateAll, because
        // only invalidateAll sets bit 0x2.
        if ((dirtyFlags & 0x2L) != 0) {
                BaseAdapter.setText(btnCancel, "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(radioNonUsLocation, "fonts/Poppins-Medium.ttf");
                BaseAdapter.setText(radioUsLocation, "fonts/Poppins-Medium.ttf");
                BaseAdapter.setText(tvContentSelectLocation, "fonts/Poppins-Regular.ttf");
                BaseAdapter.setText(tvTitleSelectLocation, "fonts/Poppins-Bold.ttf");
        }
    }
}
