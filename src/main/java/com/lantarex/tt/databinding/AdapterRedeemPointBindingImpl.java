/*
 * Writes one RedeemHistoryModel into four text views. They show the money amount, the created
 * date, a used-points text and a status whose text and color both derive from the status string.
 * setModel ORs in dirty bit 0x1 and invalidateAll assigns 0x2. executeBindings copies and clears
 * the flags and, when either bit is set, computes every value and writes all four views.
 * RedeemHistoryModelKt helpers format the points and map the status to text and color, and
 * BaseAdapter applies the text, date, money and font.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class AdapterRedeemPointBindingImpl extends AdapterRedeemPointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root layout from slot 0, kept so that its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterRedeemPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterRedeemPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the base constructor: amount from 1, date from 3, points used from 2 and
        // status from 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDate.setTag(null);
        this.tvPointUsed.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Links this binding to root, then schedules the first full pass with bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing any pending bits. That still satisfies the 0x3 mask in
                // executeBindings.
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
        // Only id 1 reaches setModel. Other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.RedeemHistoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.RedeemHistoryModel Model) {
        // The model is stored before bit 0x1 is raised, so the pass that requestRebind schedules
        // reads it.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a concurrent setModel marks the flags
            // again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: null status and date, 0 points and 0.0
        // money. They still go through the formatters below.
        java.lang.String modelStatus = null;
        java.lang.Long modelCreatedDate = null;
        java.lang.String RedeemHistoryModelKtPointAfterFormatModelPoint = null;
        com.lantarex.mvvm.repository.model.RedeemHistoryModel model = mModel;
        double modelMoney = 0.0;
        long modelPoint = 0;
        int RedeemHistoryModelKtStatusColorModelStatus = 0;
        java.lang.String javaLangStringFormatTvPointUsedResourcesGetStringRUsedPointsFormatRedeemHistoryModelKtPointAfterFormatModelPoint = null;
        java.lang.String ConstantTIME_FORMAT_STR_MONTH_DATE = null;
        java.lang.String RedeemHistoryModelKtStatusTextModelStatus = null;

        // Entered for a new model (0x1) or an invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model skips these reads. getPointAfterFormat then still runs with 0, and the
            // status helpers run with null.
            if (model != null) {
                // read model.status
                modelStatus = model.getStatus();
                // read model.createdDate
                modelCreatedDate = model.getCreatedDate();
                // read model.point
                modelPoint = model.getPoint();
                // read model.money
                modelMoney = model.getMoney();
            }
                // read com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getPointAfterFormat(model.point)
                RedeemHistoryModelKtPointAfterFormatModelPoint = com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getPointAfterFormat(modelPoint);
                // read com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getStatusColor(model.status)
                RedeemHistoryModelKtStatusColorModelStatus = com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getStatusColor(modelStatus);
                // read String.format(tvPointUsed.getResources().getString(R.string.used_points_format), com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getPointAfterFormat(model.point))
                javaLangStringFormatTvPointUsedResourcesGetStringRUsedPointsFormatRedeemHistoryModelKtPointAfterFormatModelPoint = java.lang.String.format(tvPointUsed.getResources().getString(R.string.used_points_format), RedeemHistoryModelKtPointAfterFormatModelPoint);
                // read com.lantarex.globals.Constant.TIME_FORMAT_STR_MONTH_DATE
                ConstantTIME_FORMAT_STR_MONTH_DATE = com.lantarex.globals.Constant.TIME_FORMAT_STR_MONTH_DATE;
                // read com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getStatusText(model.status)
                RedeemHistoryModelKtStatusTextModelStatus = com.lantarex.mvvm.repository.model.RedeemHistoryModelKt.getStatusText(modelStatus);
        }
        // All four views are written on each pass. safeUnbox turns a null createdDate into 0
        // before setDate formats it with Constant.TIME_FORMAT_STR_MONTH_DATE.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setMoney(this.tvAmount, modelMoney, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setDate(this.tvDate, com.lantarex.tt.databinding.AdapterRedeemPointBinding.safeUnbox(modelCreatedDate), ConstantTIME_FORMAT_STR_MONTH_DATE, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvPointUsed, javaLangStringFormatTvPointUsedResourcesGetStringRUsedPointsFormatRedeemHistoryModelKtPointAfterFormatModelPoint, "fonts/Poppins-Regular.ttf");
            // The color and the text both come from the same status value, so one status change
            // updates both of them in the same pass.
            this.tvStatus.setTextColor(RedeemHistoryModelKtStatusColorModelStatus);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvStatus, RedeemHistoryModelKtStatusTextModelStatus, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
