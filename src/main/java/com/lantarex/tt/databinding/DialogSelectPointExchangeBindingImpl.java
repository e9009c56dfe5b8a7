/*
 * Builds the point-exchange dialog binding: it maps the view tree into a 14-slot array, assigns
 * the slots to the parent's fields, and on a rebind applies fixed strings and font asset paths
 * through BaseAdapter. A PointRewardViewModel set under id 4 is only stored. No expression reads
 * it, so a new model schedules no rebind. invalidateAll sets exactly bit 0x2, and that is the only
 * bit executeBindings tests.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.greencom.R;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.PointRewardViewModel;

public class DialogSelectPointExchangeBindingImpl extends DialogSelectPointExchangeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists only slots 6 to 13. Slots 0 to 5 are the root, the four labels and the confirm button,
     * which executeBindings writes to; mapBindings finds them by their tags, and the constructor
     * clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imv_close_dialog, 6);
        sViewsWithIds.put(com.lantarex.tt.R.id.guideline_vertical, 7);
        sViewsWithIds.put(R.id.tv_point_available_dialog, 8);
        sViewsWithIds.put(R.id.tv_point_to_money, 9);
        sViewsWithIds.put(R.id.tv_max_point_to_use, 10);
        sViewsWithIds.put(com.lantarex.tt.R.id.tv_label_slash, 11);
        sViewsWithIds.put(R.id.tv_used_points_dialog, 12);
        sViewsWithIds.put(R.id.seekbar_point_dialog, 13);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1 so a binding is pending before the constructor's invalidateAll sets the flags
     * to 2.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectPointExchangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 14 slots cover indices 0 to 13. Slot 0 is the root layout, and slot 13 is the
        // seekbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DialogSelectPointExchangeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots follow the parent's parameter order. For example, btnConfirmDialog takes slot 5,
        // guidelineVertical slot 7 and imvCloseDialog slot 6, so changing either ordering puts
        // views in the wrong fields or breaks the casts.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Guideline) bindings[7]
            , (ImageView) bindings[6]
            , (SeekBar) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            );
        // Clears the tags that mapBindings used to locate slots 0 to 5, which are the views that
        // carry bound text.
        this.btnConfirmDialog.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabelPointAvailableDialog.setTag(null);
        this.tvLabelPointToMoney.setTag(null);
        this.tvLabelSlideToAdjust.setTag(null);
        this.tvStartSeekbarValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 4 is recognised. Any other id leaves the stored model unchanged and returns
        // false.
        if (4 == variableId) {
            setViewModel((PointRewardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PointRewardViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or calling requestRebind, so the views
        // do not change when the model changes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidation that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 comes only from invalidateAll. The constant texts and fonts are therefore
        // applied on the first pass after construction and again after each later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                // Each label string is read from the view's own resources, so it follows that
                // view's current configuration.
                BaseAdapter.setTextButton(btnConfirmDialog, btnConfirmDialog.getResources().getString(com.lantarex.tt.R.string.txt_confirm), "fonts/Poppins-Medium.ttf");
                BaseAdapter.setText(tvLabelPointAvailableDialog, tvLabelPointAvailableDialog.getResources().getString(com.lantarex.tt.R.string.txt_point_available), "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(tvLabelPointToMoney, tvLabelPointToMoney.getResources().getString(com.lantarex.tt.R.string.txt_point_to_money), "fonts/Poppins-SemiBold.ttf");
                BaseAdapter.setText(tvLabelSlideToAdjust, tvLabelSlideToAdjust.getResources().getString(com.lantarex.tt.R.string.txt_slide_to_adjust), "fonts/Poppins-Italic.ttf");
                BaseAdapter.setText(tvStartSeekbarValue, 0, "fonts/Poppins-Regular.ttf");
        }
    }
}
