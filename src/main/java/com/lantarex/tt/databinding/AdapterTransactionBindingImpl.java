/*
 * Fills a transaction row from a TransactionModel: texts, fonts, colours, a status icon and which
 * labelled fields are shown. setModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, computes every display value
 * through TransactionExtKt helpers and the model's getters, then writes them all to the views. Bit
 * 0 marks the model and bit 1 the constant fee label text; either bit triggers the full model
 * pass, while only bit 1 reloads the label.
 */
package com.lantarex.tt.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.lantarex.globals.Constant;
import com.lantarex.mvvm.repository.model.Data;
import com.lantarex.mvvm.repository.model.TransactionModel;
import com.lantarex.mvvm.repository.model.TransactionStatus;
import com.lantarex.mvvm.repository.model.TransactionType;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.view.utils.TransactionExtKt;
import com.lantarex.tt.R;

public class AdapterTransactionBindingImpl extends AdapterTransactionBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // item_view and barrier_panel_amount have ids but no bindings, so mapBindings places them
        // by id into slots 19 and 20, after the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_view, 19);
        sViewsWithIds.put(R.id.barrier_panel_amount, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AdapterTransactionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: slot 0 is the LinearLayout root, slots 1 to 18 are the bound views, and slots
        // 19 and 20 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AdapterTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the layout, not the field order: for example ivStatus is slot 4 and
        // tvTitleGroup slot 1. Each cast must stay paired with its parameter position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (me.grantland.widget.AutofitTextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        // Clears the tag on every bound view once it is mapped; itemView and barrierPanelAmount
        // were found by id and are left alone.
        this.ivStatus.setTag(null);
        this.labelFee.setTag(null);
        // The root LinearLayout is kept privately and is not among the public fields of the base
        // class.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvBeneficiary.setTag(null);
        this.tvCommissionType.setTag(null);
        this.tvDate.setTag(null);
        this.tvDigitalAmount.setTag(null);
        this.tvDigitalExchange.setTag(null);
        this.tvExchangeRatePoint.setTag(null);
        this.tvFee.setTag(null);
        this.tvName.setTag(null);
        this.tvPointRedemption.setTag(null);
        this.tvProject.setTag(null);
        this.tvRemitter.setTag(null);
        this.tvStore.setTag(null);
        this.tvTitleGroup.setTag(null);
        this.tvType.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // The first pass runs both blocks of executeBindings, because invalidateAll sets the
        // constant bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set, but it also drives the model block, since 0b10 & 0b11 is
                // non-zero.
                mDirtyFlags = 0b10L;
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
        // 1 is the id of the "Model" variable
        if (1 == variableId) {
            setModel((TransactionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TransactionModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // After a lone setModel the flags are 0b01, so the model block runs but the fee label
            // text is not reloaded (0b01 & 0x2 = 0).
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setModel during this pass sets new bits for
            // the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every value in this pass comes from the same reference.
        TransactionModel model = mModel;
        // Values read straight from the model keep these defaults when it is null: date 0, with
        // project name, dest, src and both enums null.
        long modelCreatedDate = 0;
        String modelProjectName = null;
        String modelDestName = null;
        String modelDestGetBeneficiaryDisplay = null;
        String modelGetRemitterDisplay = null;
        String modelTimeFormatFullMonthYear = null;
        String modelTimeFormatTransaction = null;
        String modelGetAmountDisplay = null;
        String modelGetName = null;
        String modelGetCommissionType = null;
        String modelGetPointExchangeRateDisplay = null;
        String modelGetFeeDisplay = null;
        String modelGetCryptoExchangeRateDisplay = null;
        String modelGetTypeDisplay = null;
        String modelGetPointRedemptionDisplay = null;
        String modelGetAmountCryptoDisplay = null;
        int modelGetColorAmount = 0;
        int modelVisibleStoreViewVISIBLEViewGONE = 0;
        int modelVisibleRemitterViewVISIBLEViewGONE = 0;
        int modelVisibleAmountViewVISIBLEViewGONE = 0;
        int modelVisibleFeeViewVISIBLEViewGONE = 0;
        int modelVisibleCommissionTypeViewVISIBLEViewGONE = 0;
        int modelVisibleNameViewVISIBLEViewGONE = 0;
        int modelVisibleProjectViewVISIBLEViewGONE = 0;
        int modelVisibleBeneficiaryViewVISIBLEViewGONE = 0;
        int modelVisibleTitleMonthOfGroupViewVISIBLEViewGONE = 0;
        Data modelDest = null;
        Data modelSrc = null;
        TransactionStatus modelStatusEnum = null;
        TransactionType modelTransactionTypeEnum = null;
        Drawable modelIconStatus = null;

        // Every helper receives the model as it is, null included; how each one treats null is
        // decided inside TransactionExtKt.
        if ((dirtyFlags & 0b11L) != 0) {
            // Both format constants are held in locals because the two date views below each use
            // one of them.
            modelTimeFormatFullMonthYear = Constant.TIME_FORMAT_FULL_MONTH_YEAR;
            modelTimeFormatTransaction = Constant.TIME_FORMAT_TRANSACTION;
            boolean modelVisibleStore = TransactionExtKt.visibleStore(model);
            modelGetAmountDisplay = TransactionExtKt.getAmountDisplay(model);
            boolean modelVisibleRemitter = TransactionExtKt.visibleRemitter(model);
            boolean modelVisibleAmount = TransactionExtKt.visibleAmount(model);
            modelGetName = TransactionExtKt.getName(model);
            modelGetCommissionType = TransactionExtKt.getCommissionType(model);
            modelGetPointExchangeRateDisplay = TransactionExtKt.getPointExchangeRateDisplay(model);
            modelGetFeeDisplay = TransactionExtKt.getFeeDisplay(model);
            modelGetColorAmount = TransactionExtKt.getColorAmount(model);
            modelGetCryptoExchangeRateDisplay = TransactionExtKt.getCryptoExchangeRateDisplay(model);
            boolean modelVisibleFee = TransactionExtKt.visibleFee(model);
            modelGetTypeDisplay = TransactionExtKt.getTypeDisplay(model);
            modelGetPointRedemptionDisplay = TransactionExtKt.getPointRedemptionDisplay(model);
            boolean modelVisibleCommissionType = TransactionExtKt.visibleCommissionType(model);
            boolean modelVisibleName = TransactionExtKt.visibleName(model);
            boolean modelVisibleProject = TransactionExtKt.visibleProject(model);
            boolean modelVisibleBeneficiary = TransactionExtKt.visibleBeneficiary(model);
            boolean modelVisibleTitleMonthOfGroup = TransactionExtKt.visibleTitleMonthOfGroup(model);
            modelGetAmountCryptoDisplay = TransactionExtKt.getAmountCryptoDisplay(model);
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleStore) {
                        dirtyFlags |= 0b10000000L;
                }
                else {
                        dirtyFlags |= 0b1000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleRemitter) {
                        dirtyFlags |= 0b100000000000000000L;
                }
                else {
                        dirtyFlags |= 0b10000000000000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleAmount) {
                        dirtyFlags |= 0b10000000000000L;
                }
                else {
                        dirtyFlags |= 0b1000000000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleFee) {
                        dirtyFlags |= 0b10000000000000000000L;
                }
                else {
                        dirtyFlags |= 0b1000000000000000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleCommissionType) {
                        dirtyFlags |= 0b100000000000L;
                }
                else {
                        dirtyFlags |= 0b10000000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleName) {
                        dirtyFlags |= 0b1000000000L;
                }
                else {
                        dirtyFlags |= 0b100000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleProject) {
                        dirtyFlags |= 0b1000000000000000L;
                }
                else {
                        dirtyFlags |= 0b100000000000000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleBeneficiary) {
                        dirtyFlags |= 0b100000L;
                }
                else {
                        dirtyFlags |= 0b10000L;
                }
            }
            if((dirtyFlags & 0b11L) != 0) {
                if(modelVisibleTitleMonthOfGroup) {
                        dirtyFlags |= 0b1000L;
                }
                else {
                        dirtyFlags |= 0b100L;
                }
            }

            // Only these getters sit behind the null check; on a null model their defaults flow
            // into the helpers called below.
            if (model != null) {
                modelProjectName = model.getProjectName();
                modelDest = model.getDest();
                modelCreatedDate = model.getCreatedDate();
                modelSrc = model.getSrc();
                modelStatusEnum = model.getStatusEnum();
                modelTransactionTypeEnum = model.getTransactionTypeEnum();
            }

            // Each boolean maps to VISIBLE or GONE, so a hidden field takes no space in the row
            // instead of leaving a blank.
            modelVisibleStoreViewVISIBLEViewGONE = (modelVisibleStore) ? (View.VISIBLE) : (View.GONE);
            modelVisibleRemitterViewVISIBLEViewGONE = (modelVisibleRemitter) ? (View.VISIBLE) : (View.GONE);
            modelVisibleAmountViewVISIBLEViewGONE = (modelVisibleAmount) ? (View.VISIBLE) : (View.GONE);
            modelVisibleFeeViewVISIBLEViewGONE = (modelVisibleFee) ? (View.VISIBLE) : (View.GONE);
            modelVisibleCommissionTypeViewVISIBLEViewGONE = (modelVisibleCommissionType) ? (View.VISIBLE) : (View.GONE);
            modelVisibleNameViewVISIBLEViewGONE = (modelVisibleName) ? (View.VISIBLE) : (View.GONE);
            modelVisibleProjectViewVISIBLEViewGONE = (modelVisibleProject) ? (View.VISIBLE) : (View.GONE);
            modelVisibleBeneficiaryViewVISIBLEViewGONE = (modelVisibleBeneficiary) ? (View.VISIBLE) : (View.GONE);
            modelVisibleTitleMonthOfGroupViewVISIBLEViewGONE = (modelVisibleTitleMonthOfGroup) ? (View.VISIBLE) : (View.GONE);

            // Computed after the null-guarded reads because they depend on dest, status, src and
            // the transaction type.
            modelDestGetBeneficiaryDisplay = TransactionExtKt.getBeneficiaryDisplay(modelDest);
            modelIconStatus = TransactionExtKt.getIconStatus(modelStatusEnum);
            // The remitter text depends on both the source party and the transaction type.
            modelGetRemitterDisplay = TransactionExtKt.getRemitterDisplay(modelSrc, modelTransactionTypeEnum);
            // read (modelDest != null) ? modelDest.getName() : ((null))
            modelDestName = (modelDest != null) ? modelDest.getName() : ((null));
        }
        // Same mask as the compute block, so views are written only in a pass where the values
        // were just computed.
        if ((dirtyFlags & 0b11L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivStatus, modelIconStatus);
            // labelFee and tvFee share the fee visibility, so the label never shows without its
            // value.
            this.labelFee.setVisibility(modelVisibleFeeViewVISIBLEViewGONE);
            // tvAmount and tvDigitalAmount both take the single colour from getColorAmount.
            this.tvAmount.setTextColor(modelGetColorAmount);
            this.tvAmount.setVisibility(modelVisibleAmountViewVISIBLEViewGONE);
            BaseAdapter.setText(this.tvAmount, modelGetAmountDisplay, "fonts/Poppins-Medium.ttf");
            this.tvBeneficiary.setVisibility(modelVisibleBeneficiaryViewVISIBLEViewGONE);
            // setFormatString receives the value, a format string loaded from resources and a
            // font. The beneficiary, commission, name, project, remitter and store lines all
            // follow this pattern.
            BaseAdapter.setFormatString(this.tvBeneficiary, modelDestGetBeneficiaryDisplay, this.tvBeneficiary.getResources().getString(R.string.format_with_label_beneficiary), "fonts/Poppins-Regular.ttf");
            this.tvCommissionType.setVisibility(modelVisibleCommissionTypeViewVISIBLEViewGONE);
            BaseAdapter.setFormatString(this.tvCommissionType, modelGetCommissionType, this.tvCommissionType.getResources().getString(R.string.commission_type), "fonts/Poppins-Regular.ttf");
            // The created date is written twice: here in the transaction format, and below in
            // tvTitleGroup in the full month-year format.
            BaseAdapter.setDate(this.tvDate, modelCreatedDate, modelTimeFormatTransaction, "fonts/Poppins-Medium.ttf");
            this.tvDigitalAmount.setTextColor(modelGetColorAmount);
            BaseAdapter.setText(this.tvDigitalAmount, modelGetAmountCryptoDisplay, "fonts/Poppins-Medium.ttf");
            // The crypto rate, point rate and point redemption views get text and font but no
            // visibility call, so they keep whatever visibility the layout gives them.
            BaseAdapter.setText(this.tvDigitalExchange, modelGetCryptoExchangeRateDisplay, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvExchangeRatePoint, modelGetPointExchangeRateDisplay, "fonts/Poppins-Medium.ttf");
            this.tvFee.setVisibility(modelVisibleFeeViewVISIBLEViewGONE);
            BaseAdapter.setText(this.tvFee, modelGetFeeDisplay, "fonts/Poppins-Regular.ttf");
            this.tvName.setVisibility(modelVisibleNameViewVISIBLEViewGONE);
            BaseAdapter.setFormatString(this.tvName, modelGetName, this.tvName.getResources().getString(R.string.format_with_label_name), "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvPointRedemption, modelGetPointRedemptionDisplay, "fonts/Poppins-Medium.ttf");
            this.tvProject.setVisibility(modelVisibleProjectViewVISIBLEViewGONE);
            BaseAdapter.setFormatString(this.tvProject, modelProjectName, this.tvProject.getResources().getString(R.string.format_with_label_project), "fonts/Poppins-Regular.ttf");
            this.tvRemitter.setVisibility(modelVisibleRemitterViewVISIBLEViewGONE);
            BaseAdapter.setFormatString(this.tvRemitter, modelGetRemitterDisplay, this.tvRemitter.getResources().getString(R.string.format_with_label_remitter), "fonts/Poppins-Regular.ttf");
            this.tvStore.setVisibility(modelVisibleStoreViewVISIBLEViewGONE);
            BaseAdapter.setFormatString(this.tvStore, modelDestName, this.tvStore.getResources().getString(R.string.format_with_label_store), "fonts/Poppins-Regular.ttf");
            // The group title and viewDivider share one visibility value, so the month header and
            // its divider appear together.
            this.tvTitleGroup.setVisibility(modelVisibleTitleMonthOfGroupViewVISIBLEViewGONE);
            BaseAdapter.setDate(this.tvTitleGroup, modelCreatedDate, modelTimeFormatFullMonthYear, "fonts/Poppins-Medium.ttf");
            // The type line is the only text here set with the bold font.
            BaseAdapter.setText(this.tvType, modelGetTypeDisplay, "fonts/Poppins-Bold.ttf");
            this.viewDivider.setVisibility(modelVisibleTitleMonthOfGroupViewVISIBLEViewGONE);
        }
        // The fee label text comes from resources and not from the model, so it is reloaded only
        // when bit 1 is set, as on the first bind or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            BaseAdapter.setText(this.labelFee, this.labelFee.getResources().getString(R.string.transaction_fee), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): constant bindings
        flags 2-19: visible/gone branches of the model's visibility checks
    flag mapping end*/
}
