/*
 * Binds the views of a transaction-detail layout to a TransactionHistoryViewModel, and the view
 * model's transaction-detail MutableLiveData is the only source this binding observes.
 * setViewModel, a change in that LiveData and invalidateAll each set one bit in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears those bits under a lock and pushes
 * values into the views. Every displayed value, and whether each row is VISIBLE or GONE, comes
 * from a TransactionExtKt helper applied to the current TransactionModel; text goes through
 * BaseAdapter with a font asset path. Static labels and fonts are written only when bit 0x4 is
 * set, which invalidateAll sets, including the call the constructor makes.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.globals.Constant;
import com.lantarex.greencom.R;
import com.lantarex.mvvm.repository.model.Data;
import com.lantarex.mvvm.repository.model.TransactionModel;
import com.lantarex.mvvm.repository.model.TransactionStatus;
import com.lantarex.mvvm.repository.model.TransactionType;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.view.utils.TransactionExtKt;
import com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel;

/**
 * Holds no view state of its own beyond the dirty-bit mask. Every view reference is a field of the
 * parent binding type, filled from the mapped bindings array that the private constructor reads by
 * position.
 */
public class ActivityTransactionDetailBindingImpl extends ActivityTransactionDetailBinding  {

    /**
     * No included layouts are mapped, so this stays null and mapBindings looks only at this
     * layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array for views found by id alone. Slots 59 to 67
     * sit after the expression-bound views in slots 0 to 58, which is why the array has 68
     * entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids come from two R classes, the imported one and the one under com.lantarex.tt. Each
        // slot number must match the cast in the private constructor: slot 62 is read back as the
        // Barrier and slot 60 as the Guideline.
        sViewsWithIds.put(R.id.ctl_root, 59);
        sViewsWithIds.put(com.lantarex.tt.R.id.guideline_vertical, 60);
        sViewsWithIds.put(com.lantarex.tt.R.id.iv_reason, 61);
        sViewsWithIds.put(com.lantarex.tt.R.id.barrier_instruction_reason, 62);
        sViewsWithIds.put(R.id.iv_transaction_copy, 63);
        sViewsWithIds.put(com.lantarex.tt.R.id.iv_dot_line1, 64);
        sViewsWithIds.put(com.lantarex.tt.R.id.iv_dot_line2, 65);
        sViewsWithIds.put(com.lantarex.tt.R.id.iv_dot_line3, 66);
        sViewsWithIds.put(com.lantarex.tt.R.id.iv_dot_line4, 67);
    }
    // internal values
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree once and returns an Object array of 68 slots. The
     * private constructor then takes each view out of that array by index.
     */
    public ActivityTransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    private ActivityTransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, matching local field id 0
        // used for the transaction-detail LiveData in updateLiveDataRegistration and
        // onFieldChange. The slot casts must follow the parent constructor's parameter order
        // exactly; a wrong index binds the wrong view or fails with ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[62]
            , (android.widget.Button) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[60]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        // Resets the tag of each expression-bound view to null once that view has been mapped into
        // a field, leaving the tag free for other use.
        this.btnCancelTransaction.setTag(null);
        this.ctlInstruction.setTag(null);
        this.ctlReason.setTag(null);
        this.dotLineCommissionDescription.setTag(null);
        this.dotLineCommissionType.setTag(null);
        this.ivDotLine10.setTag(null);
        this.ivDotLine11.setTag(null);
        this.ivDotLine12.setTag(null);
        this.ivDotLine13.setTag(null);
        this.ivDotLine5.setTag(null);
        this.ivDotLine6.setTag(null);
        this.ivDotLine7.setTag(null);
        this.ivDotLine8.setTag(null);
        this.ivDotLine9.setTag(null);
        this.ivInstruction.setTag(null);
        this.rlRootTransactionDetail.setTag(null);
        this.titleBeneficiary.setTag(null);
        this.titleCommissionDescription.setTag(null);
        this.titleCommissionType.setTag(null);
        this.titleDepositoryBank.setTag(null);
        this.titleFee.setTag(null);
        this.titleGiftCard.setTag(null);
        this.titleGiftCardAmount.setTag(null);
        this.titleMethod.setTag(null);
        this.titleName.setTag(null);
        this.titlePointsAmount.setTag(null);
        this.titlePointsExchangeRate.setTag(null);
        this.titleProject.setTag(null);
        this.titleRemitter.setTag(null);
        this.titleStatus.setTag(null);
        this.titleStore.setTag(null);
        this.titleTransactionDate.setTag(null);
        this.titleTransactionDescription.setTag(null);
        this.titleTransactionId.setTag(null);
        this.tvBeneficiary.setTag(null);
        this.tvCommissionDescription.setTag(null);
        this.tvCommissionType.setTag(null);
        this.tvCryptoExchange.setTag(null);
        this.tvDepositoryBank.setTag(null);
        this.tvFee.setTag(null);
        this.tvGiftCards.setTag(null);
        this.tvGiftCardsAmount.setTag(null);
        this.tvInstruction.setTag(null);
        this.tvMethod.setTag(null);
        this.tvName.setTag(null);
        this.tvPointExchange.setTag(null);
        this.tvPointsAmount.setTag(null);
        this.tvPointsExchangeRate.setTag(null);
        this.tvProject.setTag(null);
        this.tvReason.setTag(null);
        this.tvRemitter.setTag(null);
        this.tvStatus.setTag(null);
        this.tvStore.setTag(null);
        this.tvTransactionAmount.setTag(null);
        this.tvTransactionDate.setTag(null);
        this.tvTransactionDescription.setTag(null);
        this.tvTransactionId.setTag(null);
        this.tvTransactionType.setTag(null);
        this.tvViewInstruction.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the field's starting value of -1 (every bit set) with just 0x4 and schedules
        // the first pass. Because 0x4 also satisfies the 0x7 test, that pass fills both the
        // data-driven views and the static labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. 0x4 alone already
        // makes executeBindings recompute every data-driven view, because 0x4 & 0x7 is non-zero.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use, so a bit set from another thread by
        // setViewModel or a LiveData change is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Generic setter keyed by variable id. Id 4 goes to setViewModel, which reports the same
        // id in notifyPropertyChanged. Any other id is ignored, and false tells the caller this
        // binding has no such variable. A value of the wrong type for id 4 fails at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel ViewModel) {
        // The field is written before the lock is taken, and bit 0x2 is then ORed in so earlier
        // pending bits survive; for example, a pending 0x1 becomes 0x3.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports variable id 4 as changed so registered property-change callbacks learn of the
        // new view model.
        notifyPropertyChanged(4);
        // Schedules executeBindings, which reads the new view model, moves observation to its
        // transaction-detail LiveData and redraws every data-driven view.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one ever registered, by updateLiveDataRegistration in
        // executeBindings. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTransactionDetail((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.TransactionModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTransactionDetail(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.TransactionModel> ViewModelTransactionDetail, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Returning true tells the caller a rebind is needed; any
        // other fieldId returns false and leaves the mask unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and clears it in one locked step. A change that arrives after the copy
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that a concurrent setViewModel cannot swap the view model
        // partway through one pass.
        TransactionHistoryViewModel viewModel = mViewModel;
        // These are the defaults when there is no view model or no transaction. Text stays null,
        // the point stays null, and the gift-card amount and created date stay 0.0 and 0L. These
        // defaults are still pushed to the views below.
        Long viewModelTransactionDetailPoint = null;
        double viewModelTransactionDetailGiftCardAmount = 0.0;
        long viewModelTransactionDetailCreatedDate = 0L;
        String Constant_TIME_FORMAT_TRANSACTION = null;
        String viewModelFeeDisplay = null;
        String viewModelMethodCause2Fund = null;
        String viewModelGiftCardListDisplay = null;
        String viewModelWarningMessage = null;
        String viewModelAmountDisplay = null;
        int viewModelColorAmount = 0;
        String viewModelTransactionDetailName = null;
        String viewModelPointDisplayDetail = null;
        String viewModelCryptoExchangeDisplayDetail = null;
        String viewModelTypeDisplay = null;
        String viewModelReason = null;
        String viewModelCommissionDescriptionDisplay = null;
        String viewModelCommissionType = null;
        String viewModelDescriptionDisplay = null;
        String viewModelPointExchangeRateDisplay = null;
        String viewModelTransactionDetailId = null;
        String viewModelTransactionDetailDepositoryBankName = null;
        String viewModelTransactionDetailProjectName = null;
        String viewModelTransactionDetailStoreName = null;
        String stringLabelStatus = null;
        int viewModelStatusColor = 0;
        String viewModelBeneficiaryDisplay = null;
        String viewModelRemitterDisplay = null;
        // Each visibility value starts at 0, which equals View.VISIBLE, but is overwritten before
        // use. The block that computes these values and the block that applies them share the same
        // 0x7 test.
        int viewModelVisibleCancelTransactionViewVISIBLEViewGONE = 0;
        int viewModelVisibleAmountViewVISIBLEViewGONE = 0;
        int viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE = 0;
        int viewModelIsWireViewVISIBLEViewGONE = 0;
        int viewModelVisibleStoreViewVISIBLEViewGONE = 0;
        int viewModelVisibleNameViewVISIBLEViewGONE = 0;
        int viewModelVisiblePointExchangeRateViewVISIBLEViewGONE = 0;
        int viewModelVisibleWarningMessageViewVISIBLEViewGONE = 0;
        int viewModelVisibleReasonViewVISIBLEViewGONE = 0;
        int viewModelVisibleRemitterInDetailViewVISIBLEViewGONE = 0;
        int viewModelVisibleFeeViewVISIBLEViewGONE = 0;
        int viewModelVisibleCryptoAmountViewVISIBLEViewGONE = 0;
        int viewModelVisiblePendingInstructionViewVISIBLEViewGONE = 0;
        int viewModelVisibleProjectViewVISIBLEViewGONE = 0;
        int viewModelVisibleDateViewVISIBLEViewGONE = 0;
        int viewModelVisibleCommissionTypeViewVISIBLEViewGONE = 0;
        int viewModelVisibleMethodViewVISIBLEViewGONE = 0;
        int viewModelVisibleBeneficiaryInDetailViewVISIBLEViewGONE = 0;
        int viewModelVisiblePointsInfoViewVISIBLEViewGONE = 0;

        // Any of the three input bits (0x1 LiveData changed, 0x2 view model set, 0x4 full
        // invalidation) recomputes every value; there is no finer split. A mask of 0x1 still
        // recalculates all rows, and masking with 0x7 ignores the higher branch bits set below.
        if ((dirtyFlags & 0x7L) != 0) {
                // The date pattern is copied from Constant on each pass and later handed to
                // setDate together with the created time.
                Constant_TIME_FORMAT_TRANSACTION = Constant.TIME_FORMAT_TRANSACTION;
                MutableLiveData<TransactionModel> viewModelTransactionDetail1 = null;
                if (viewModel != null) {
                    // With no view model the LiveData stays null. The registration below then
                    // drops any earlier observation, and the transaction stays null.
                    viewModelTransactionDetail1 = viewModel.getTransactionDetail();
                }
                // Registers or swaps observation of this LiveData as local field 0, so a later
                // change in its value reaches onFieldChange. It runs on every pass because the
                // view model, and with it the LiveData, may have changed since the last one.
                updateLiveDataRegistration(0, viewModelTransactionDetail1);

                TransactionModel viewModelTransactionDetail = null;
                if (viewModelTransactionDetail1 != null) {
                    // getValue returns whatever the LiveData holds now, which may itself be null
                    // before any transaction has been posted.
                    viewModelTransactionDetail = viewModelTransactionDetail1.getValue();
                }
                // Every visibility flag and display string comes from a TransactionExtKt helper
                // given the same, possibly null, TransactionModel. The rules about which rows
                // apply to which kind of transaction live in those helpers, not here.
                boolean viewModelVisibleCancelTransaction = TransactionExtKt.visibleCancelTransaction(viewModelTransactionDetail);
                viewModelFeeDisplay = TransactionExtKt.getFeeDisplay(viewModelTransactionDetail);
                boolean viewModelVisibleAmount = TransactionExtKt.visibleAmount(viewModelTransactionDetail);
                boolean viewModelVisibleGiftCardsInfo = TransactionExtKt.visibleGiftCardsInfo(viewModelTransactionDetail);
                boolean viewModelIsWire = TransactionExtKt.isWire(viewModelTransactionDetail);
                viewModelMethodCause2Fund = TransactionExtKt.getMethodCause2Fund(viewModelTransactionDetail);
                boolean viewModelVisibleStore = TransactionExtKt.visibleStore(viewModelTransactionDetail);
                boolean viewModelVisibleName = TransactionExtKt.visibleName(viewModelTransactionDetail);
                viewModelGiftCardListDisplay = TransactionExtKt.getGiftCardListDisplay(viewModelTransactionDetail);
                viewModelWarningMessage = TransactionExtKt.getWarningMessage(viewModelTransactionDetail);
                viewModelAmountDisplay = TransactionExtKt.getAmountDisplay(viewModelTransactionDetail);
                boolean viewModelVisiblePointExchangeRate = TransactionExtKt.visiblePointExchangeRate(viewModelTransactionDetail);
                viewModelColorAmount = TransactionExtKt.getColorAmount(viewModelTransactionDetail);
                boolean viewModelVisibleWarningMessage = TransactionExtKt.visibleWarningMessage(viewModelTransactionDetail);
                boolean viewModelVisibleReason = TransactionExtKt.visibleReason(viewModelTransactionDetail);
                viewModelTransactionDetailName = TransactionExtKt.getName(viewModelTransactionDetail);
                viewModelPointDisplayDetail = TransactionExtKt.getPointDisplayDetail(viewModelTransactionDetail);
                boolean viewModelVisibleRemitterInDetail = TransactionExtKt.visibleRemitterInDetail(viewModelTransactionDetail);
                viewModelCryptoExchangeDisplayDetail = TransactionExtKt.getCryptoExchangeDisplayDetail(viewModelTransactionDetail);
                boolean viewModelVisibleFee = TransactionExtKt.visibleFee(viewModelTransactionDetail);
                boolean viewModelVisibleCryptoAmount = TransactionExtKt.visibleCryptoAmount(viewModelTransactionDetail);
                viewModelTypeDisplay = TransactionExtKt.getTypeDisplay(viewModelTransactionDetail);
                viewModelReason = TransactionExtKt.getReason(viewModelTransactionDetail);
                boolean viewModelVisiblePendingInstruction = TransactionExtKt.visiblePendingInstruction(viewModelTransactionDetail);
                viewModelCommissionDescriptionDisplay = TransactionExtKt.getCommissionDescriptionDisplay(viewModelTransactionDetail);
                boolean viewModelVisibleProject = TransactionExtKt.visibleProject(viewModelTransactionDetail);
                viewModelCommissionType = TransactionExtKt.getCommissionType(viewModelTransactionDetail);
                boolean viewModelVisibleDate = TransactionExtKt.visibleDate(viewModelTransactionDetail);
                boolean viewModelVisibleCommissionType = TransactionExtKt.visibleCommissionType(viewModelTransactionDetail);
                viewModelDescriptionDisplay = TransactionExtKt.getDescriptionDisplay(viewModelTransactionDetail);
                boolean viewModelVisibleMethod = TransactionExtKt.visibleMethod(viewModelTransactionDetail);
                boolean viewModelVisibleBeneficiaryInDetail = TransactionExtKt.visibleBeneficiaryInDetail(viewModelTransactionDetail);
                boolean viewModelVisiblePointsInfo = TransactionExtKt.visiblePointsInfo(viewModelTransactionDetail);
                viewModelPointExchangeRateDisplay = TransactionExtKt.getPointExchangeRateDisplay(viewModelTransactionDetail);
            // Each flag records which branch it took by setting one of two bits, in the local copy
            // only. With mask 0x2 and a true cancel flag the copy becomes 0x1002; otherwise it
            // becomes 0x802. None of these bits overlaps 0x7, so the tests that follow are
            // unaffected.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleCancelTransaction) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleAmount) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleGiftCardsInfo) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsWire) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // The store pair is the lowest, 0x10 when visible and 0x8 when not. Pair positions do
            // not follow the order of these checks.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleStore) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleName) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisiblePointExchangeRate) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleWarningMessage) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleReason) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleRemitterInDetail) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleFee) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleCryptoAmount) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisiblePendingInstruction) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleProject) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleDate) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // The commission-type pair is the highest, 0x10000000000 and 0x8000000000 (bits 40 and
            // 39), so the 19 pairs spanning bits 3 to 40 fit inside a 64-bit long.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleCommissionType) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleMethod) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisibleBeneficiaryInDetail) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelVisiblePointsInfo) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

                // Fields are read from the model only when it exists. With a null transaction they
                // keep the defaults above, while the status, beneficiary and remitter helpers
                // below still receive nulls.
                TransactionStatus viewModelTransactionDetailStatusEnum = null;
                Data viewModelTransactionDetailDest = null;
                Data viewModelTransactionDetailSrc = null;
                TransactionType viewModelTransactionDetailTransactionTypeEnum = null;
                if (viewModelTransactionDetail != null) {
                    viewModelTransactionDetailId = viewModelTransactionDetail.getId();
                    viewModelTransactionDetailDepositoryBankName = viewModelTransactionDetail.getDepositoryBankName();
                    viewModelTransactionDetailProjectName = viewModelTransactionDetail.getProjectName();
                    viewModelTransactionDetailStatusEnum = viewModelTransactionDetail.getStatusEnum();
                    viewModelTransactionDetailDest = viewModelTransactionDetail.getDest();
                    // The point is kept boxed, so with no transaction it stays null when it
                    // reaches setPointWithUnit.
                    viewModelTransactionDetailPoint = viewModelTransactionDetail.getPoint();
                    viewModelTransactionDetailCreatedDate = viewModelTransactionDetail.getCreatedDate();
                    viewModelTransactionDetailSrc = viewModelTransactionDetail.getSrc();
                    // The gift-card amount and created date are primitives here, so a missing
                    // transaction shows up as 0.0 and 0L rather than null.
                    viewModelTransactionDetailGiftCardAmount = viewModelTransactionDetail.getGiftCardAmount();
                    viewModelTransactionDetailTransactionTypeEnum = viewModelTransactionDetail.getTransactionTypeEnum();
                }
                    // Each boolean becomes View.VISIBLE or View.GONE. GONE, not INVISIBLE, means a
                    // hidden view takes no layout space.
                    viewModelVisibleCancelTransactionViewVISIBLEViewGONE = (viewModelVisibleCancelTransaction) ? View.VISIBLE : View.GONE;
                    viewModelVisibleAmountViewVISIBLEViewGONE = (viewModelVisibleAmount) ? View.VISIBLE : View.GONE;
                    viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE = (viewModelVisibleGiftCardsInfo) ? View.VISIBLE : View.GONE;
                    viewModelIsWireViewVISIBLEViewGONE = (viewModelIsWire) ? View.VISIBLE : View.GONE;
                    viewModelVisibleStoreViewVISIBLEViewGONE = (viewModelVisibleStore) ? View.VISIBLE : View.GONE;
                    viewModelVisibleNameViewVISIBLEViewGONE = (viewModelVisibleName) ? View.VISIBLE : View.GONE;
                    viewModelVisiblePointExchangeRateViewVISIBLEViewGONE = (viewModelVisiblePointExchangeRate) ? View.VISIBLE : View.GONE;
                    viewModelVisibleWarningMessageViewVISIBLEViewGONE = (viewModelVisibleWarningMessage) ? View.VISIBLE : View.GONE;
                    viewModelVisibleReasonViewVISIBLEViewGONE = (viewModelVisibleReason) ? View.VISIBLE : View.GONE;
                    viewModelVisibleRemitterInDetailViewVISIBLEViewGONE = (viewModelVisibleRemitterInDetail) ? View.VISIBLE : View.GONE;
                    viewModelVisibleFeeViewVISIBLEViewGONE = (viewModelVisibleFee) ? View.VISIBLE : View.GONE;
                    viewModelVisibleCryptoAmountViewVISIBLEViewGONE = (viewModelVisibleCryptoAmount) ? View.VISIBLE : View.GONE;
                    viewModelVisiblePendingInstructionViewVISIBLEViewGONE = (viewModelVisiblePendingInstruction) ? View.VISIBLE : View.GONE;
                    viewModelVisibleProjectViewVISIBLEViewGONE = (viewModelVisibleProject) ? View.VISIBLE : View.GONE;
                    viewModelVisibleDateViewVISIBLEViewGONE = (viewModelVisibleDate) ? View.VISIBLE : View.GONE;
                    viewModelVisibleCommissionTypeViewVISIBLEViewGONE = (viewModelVisibleCommissionType) ? View.VISIBLE : View.GONE;
                    viewModelVisibleMethodViewVISIBLEViewGONE = (viewModelVisibleMethod) ? View.VISIBLE : View.GONE;
                    viewModelVisibleBeneficiaryInDetailViewVISIBLEViewGONE = (viewModelVisibleBeneficiaryInDetail) ? View.VISIBLE : View.GONE;
                    viewModelVisiblePointsInfoViewVISIBLEViewGONE = (viewModelVisiblePointsInfo) ? View.VISIBLE : View.GONE;
                    // The status label and colour derive from the status enum alone. The
                    // beneficiary text derives from the destination Data, and the remitter text
                    // from the source Data together with the transaction type.
                    stringLabelStatus = TransactionExtKt.getStatus(viewModelTransactionDetailStatusEnum);
                    viewModelStatusColor = TransactionExtKt.getStatusColor(viewModelTransactionDetailStatusEnum);
                    viewModelBeneficiaryDisplay = TransactionExtKt.getBeneficiaryDisplay(viewModelTransactionDetailDest);
                    viewModelRemitterDisplay = TransactionExtKt.getRemitterDisplay(viewModelTransactionDetailSrc, viewModelTransactionDetailTransactionTypeEnum);
                // The store row's text is the destination's name, so it stays null when there is
                // no destination or no transaction.
                if(viewModelTransactionDetailDest != null) {
                    viewModelTransactionDetailStoreName = viewModelTransactionDetailDest.getName();
                }
        }

        // Applies every data-driven value under the same 0x7 test as the computing block, so each
        // local used here was set in this pass.
        if ((dirtyFlags & 0x7L) != 0) {
                this.btnCancelTransaction.setVisibility(viewModelVisibleCancelTransactionViewVISIBLEViewGONE);
                // The instruction container follows the warning-message flag, while the
                // instruction icon further down follows the pending-instruction flag, so the two
                // can disagree.
                this.ctlInstruction.setVisibility(viewModelVisibleWarningMessageViewVISIBLEViewGONE);
                this.ctlReason.setVisibility(viewModelVisibleReasonViewVISIBLEViewGONE);
                // One commission-type flag governs both the commission-type and the
                // commission-description rows; their titles, values and dot lines all switch
                // together.
                this.dotLineCommissionDescription.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                this.dotLineCommissionType.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                this.ivDotLine10.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                this.ivDotLine11.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                this.ivDotLine12.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                this.ivDotLine13.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                // Visibility is set on each part of a row separately. A new row needs its title,
                // value and any dotted separator wired to the same flag.
                this.ivDotLine5.setVisibility(viewModelVisibleRemitterInDetailViewVISIBLEViewGONE);
                this.ivDotLine6.setVisibility(viewModelVisibleBeneficiaryInDetailViewVISIBLEViewGONE);
                this.ivDotLine7.setVisibility(viewModelVisibleNameViewVISIBLEViewGONE);
                this.ivDotLine8.setVisibility(viewModelVisibleStoreViewVISIBLEViewGONE);
                this.ivDotLine9.setVisibility(viewModelVisibleMethodViewVISIBLEViewGONE);
                this.ivInstruction.setVisibility(viewModelVisiblePendingInstructionViewVISIBLEViewGONE);
                this.titleBeneficiary.setVisibility(viewModelVisibleBeneficiaryInDetailViewVISIBLEViewGONE);
                this.titleCommissionDescription.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                this.titleCommissionType.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                // The wire flag shows the depository-bank title and value, and also
                // tvViewInstruction at the end of this block.
                this.titleDepositoryBank.setVisibility(viewModelIsWireViewVISIBLEViewGONE);
                this.titleFee.setVisibility(viewModelVisibleFeeViewVISIBLEViewGONE);
                this.titleGiftCard.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                this.titleGiftCardAmount.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                this.titleMethod.setVisibility(viewModelVisibleMethodViewVISIBLEViewGONE);
                this.titleName.setVisibility(viewModelVisibleNameViewVISIBLEViewGONE);
                this.titlePointsAmount.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                this.titlePointsExchangeRate.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                this.titleProject.setVisibility(viewModelVisibleProjectViewVISIBLEViewGONE);
                this.titleRemitter.setVisibility(viewModelVisibleRemitterInDetailViewVISIBLEViewGONE);
                this.titleStore.setVisibility(viewModelVisibleStoreViewVISIBLEViewGONE);
                this.tvBeneficiary.setVisibility(viewModelVisibleBeneficiaryInDetailViewVISIBLEViewGONE);
                // Rows passed through setFormatString also receive the fee_register_value string
                // resource. Beneficiary, commission description, commission type, project,
                // remitter and store use this path; the other values use setText.
                BaseAdapter.setFormatString(this.tvBeneficiary, viewModelBeneficiaryDisplay, this.tvBeneficiary.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                this.tvCommissionDescription.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                BaseAdapter.setFormatString(this.tvCommissionDescription, viewModelCommissionDescriptionDisplay, this.tvCommissionDescription.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                this.tvCommissionType.setVisibility(viewModelVisibleCommissionTypeViewVISIBLEViewGONE);
                BaseAdapter.setFormatString(this.tvCommissionType, viewModelCommissionType, this.tvCommissionType.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                this.tvCryptoExchange.setVisibility(viewModelVisibleCryptoAmountViewVISIBLEViewGONE);
                // The crypto-exchange line follows its own crypto-amount flag, separate from the
                // amount flag that governs tvTransactionAmount.
                BaseAdapter.setText(this.tvCryptoExchange, viewModelCryptoExchangeDisplayDetail, "fonts/Poppins-Regular.ttf");
                this.tvDepositoryBank.setVisibility(viewModelIsWireViewVISIBLEViewGONE);
                // The depository-bank name goes straight to TextView.setText with no font
                // argument, unlike its neighbours, so its typeface is whatever the layout gives
                // it.
                this.tvDepositoryBank.setText(viewModelTransactionDetailDepositoryBankName);
                this.tvFee.setVisibility(viewModelVisibleFeeViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvFee, viewModelFeeDisplay, "fonts/Poppins-Regular.ttf");
                this.tvGiftCards.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvGiftCards, viewModelGiftCardListDisplay, "fonts/Poppins-Regular.ttf");
                this.tvGiftCardsAmount.setVisibility(viewModelVisibleGiftCardsInfoViewVISIBLEViewGONE);
                // setMoney receives the raw double, so the amount is formatted inside BaseAdapter;
                // 0.0 is passed when there is no transaction.
                BaseAdapter.setMoney(this.tvGiftCardsAmount, viewModelTransactionDetailGiftCardAmount, "fonts/Poppins-Regular.ttf");
                this.tvInstruction.setVisibility(viewModelVisibleWarningMessageViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvInstruction, viewModelWarningMessage, "fonts/Poppins-Regular.ttf");
                this.tvMethod.setVisibility(viewModelVisibleMethodViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvMethod, viewModelMethodCause2Fund, "fonts/Poppins-Regular.ttf");
                this.tvName.setVisibility(viewModelVisibleNameViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvName, viewModelTransactionDetailName, "fonts/Poppins-Regular.ttf");
                this.tvPointExchange.setVisibility(viewModelVisiblePointExchangeRateViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvPointExchange, viewModelPointDisplayDetail, "fonts/Poppins-Regular.ttf");
                this.tvPointsAmount.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                // The trailing false is passed to setPointWithUnit unchanged, and the point may be
                // null here.
                BaseAdapter.setPointWithUnit(this.tvPointsAmount, viewModelTransactionDetailPoint, "fonts/Poppins-Regular.ttf", false);
                this.tvPointsExchangeRate.setVisibility(viewModelVisiblePointsInfoViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvPointsExchangeRate, viewModelPointExchangeRateDisplay, "fonts/Poppins-Regular.ttf");
                this.tvProject.setVisibility(viewModelVisibleProjectViewVISIBLEViewGONE);
                BaseAdapter.setFormatString(this.tvProject, viewModelTransactionDetailProjectName, this.tvProject.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                // The reason text gets no visibility call of its own; its container ctlReason
                // carries the reason flag.
                BaseAdapter.setReasonTransaction(this.tvReason, viewModelReason);
                this.tvRemitter.setVisibility(viewModelVisibleRemitterInDetailViewVISIBLEViewGONE);
                BaseAdapter.setFormatString(this.tvRemitter, viewModelRemitterDisplay, this.tvRemitter.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                // BaseAdapter.setFont receives the status colour int. tvStatus, like the
                // transaction description, id and type, has no visibility binding, so the layout
                // decides whether it shows.
                BaseAdapter.setFont(this.tvStatus, viewModelStatusColor);
                BaseAdapter.setText(this.tvStatus, stringLabelStatus, "fonts/Poppins-Regular.ttf");
                this.tvStore.setVisibility(viewModelVisibleStoreViewVISIBLEViewGONE);
                BaseAdapter.setFormatString(this.tvStore, viewModelTransactionDetailStoreName, this.tvStore.getResources().getString(com.lantarex.tt.R.string.fee_register_value), "fonts/Poppins-Regular.ttf");
                // The colour and the text both come from the same transaction, and the amount uses
                // the Medium font rather than Regular.
                this.tvTransactionAmount.setTextColor(viewModelColorAmount);
                this.tvTransactionAmount.setVisibility(viewModelVisibleAmountViewVISIBLEViewGONE);
                BaseAdapter.setText(this.tvTransactionAmount, viewModelAmountDisplay, "fonts/Poppins-Medium.ttf");
                this.tvTransactionDate.setVisibility(viewModelVisibleDateViewVISIBLEViewGONE);
                // The created time is formatted with the pattern read at the top of the pass; with
                // no transaction the time passed is 0L.
                BaseAdapter.setDate(this.tvTransactionDate, viewModelTransactionDetailCreatedDate, Constant_TIME_FORMAT_TRANSACTION, "fonts/Poppins-Regular.ttf");
                BaseAdapter.setText(this.tvTransactionDescription, viewModelDescriptionDisplay, "fonts/Poppins-Regular.ttf");
                BaseAdapter.setText(this.tvTransactionId, viewModelTransactionDetailId, "fonts/Poppins-Regular.ttf");
                // The transaction type is the only value in this block shown in the Bold font.
                BaseAdapter.setText(this.tvTransactionType, viewModelTypeDisplay, "fonts/Poppins-Bold.ttf");
                // tvViewInstruction's visibility follows the wire flag here, while its font is set
                // only in the static block below.
                this.tvViewInstruction.setVisibility(viewModelIsWireViewVISIBLEViewGONE);
        }
        // bit 0x4 is only set by invalidateAll: static labels and fonts
        if ((dirtyFlags & 0x4L) != 0) {
                // The cancel button's label is read from the cancel_transaction string resource
                // each time this block runs; its visibility is handled in the data block above.
                BaseAdapter.setTextButton(this.btnCancelTransaction, this.btnCancelTransaction.getResources().getString(com.lantarex.tt.R.string.cancel_transaction), "fonts/Poppins-Medium.ttf");
                // These calls pass only a view and a font path, with no text value.
                BaseAdapter.setText(this.titleBeneficiary, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleCommissionDescription, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleCommissionType, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleDepositoryBank, "fonts/Poppins-Bold.ttf");
                // The fee title is the only title in this block given the Regular font rather than
                // Bold.
                BaseAdapter.setText(this.titleFee, "fonts/Poppins-Regular.ttf");
                BaseAdapter.setText(this.titleGiftCard, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleGiftCardAmount, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleMethod, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleName, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titlePointsAmount, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titlePointsExchangeRate, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleProject, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleRemitter, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleStatus, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleStore, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleTransactionDate, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleTransactionDescription, "fonts/Poppins-Bold.ttf");
                BaseAdapter.setText(this.titleTransactionId, "fonts/Poppins-Bold.ttf");
                // Apart from the cancel button, tvViewInstruction is the only non-title view
                // styled in this static block.
                BaseAdapter.setText(this.tvViewInstruction, "fonts/Poppins-Bold.ttf");
        }
    }
}
