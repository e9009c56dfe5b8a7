/*
 * Binds a filter list row to a BusinessCategoryModel. BaseAdapter.setSelectedFilterText gives the
 * row's TextView the category name, a font asset path and the selected state. setModel sets bit
 * 0x1 and invalidateAll sets 0x2, and each schedules a rebind. executeBindings takes and clears
 * the bits under the lock; if either is set, it reads the name and selection from the model and
 * applies them. No fields are observed (the local field count is 0 and onFieldChange returns
 * false), so changes made inside the model appear only after setModel or invalidateAll runs again.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.BusinessCategoryModel;
import com.lantarex.mvvm.view.base.BaseAdapter;

public class ItemFilterBusinessCategoryBindingImpl extends ItemFilterBusinessCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id, so mapBindings finds both views by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the model was replaced and 0x2 means a full refresh; -1 starts with every bit
     * set.
     */
    private long mDirtyFlags = -1L;

    public ItemFilterBusinessCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the RelativeLayout root at 0 and the category TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFilterBusinessCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 on its own passes the 0x3 mask in executeBindings, so every value is
                // reapplied.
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
        // 1 is the id of the model variable; other ids return false so callers know the value was
        // not taken.
        if (1 == variableId) {
            setModel((BusinessCategoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BusinessCategoryModel Model) {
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
        String modelName = null;
        BusinessCategoryModel model = mModel;
        // With a null model the name stays null and selection stays false, so the row is drawn
        // unselected with null text.
        boolean modelSelectedItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.selectedItem
                    modelSelectedItem = model.isSelectedItem();
                }
        }
        // For example, after setModel dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the text and
        // selected state are reapplied.
        if ((dirtyFlags & 0x3L) != 0) {

            BaseAdapter.setSelectedFilterText(this.txtCategoryName, modelName, "fonts/Poppins-SemiBold.ttf", modelSelectedItem);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
