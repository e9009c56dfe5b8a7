/*
 * Keeps the checkout confirmation screen's views in step with a ScanToPayViewModel. Each of
 * seventeen LiveData values read from the view model has its own bit in a dirty mask, and a change
 * to any of them sets that bit and asks for a rebind. When the rebind runs, executeBindings takes
 * and clears the mask under the object lock, then re-reads only the LiveData whose bits are set,
 * or all of them when the view-model or full-refresh bit is set. It re-registers observers for the
 * LiveData it reads, works out visibilities and texts, and writes them to the views through
 * BaseAdapter helpers. Static labels and their fonts are written only on a full refresh.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantarex.mvvm.repository.model.CouponModel;
import com.lantarex.mvvm.repository.model.Tokens;
import com.lantarex.mvvm.repository.model.UserPointModel;
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse;
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponseKt;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

/**
 * Concrete binding for the checkout layout. The base class holds the named view fields and
 * mViewModel. This class adds the views the base does not expose, the dirty-mask handling and the
 * mapping from view-model state to views.
 */
public class FragmentCheckoutAirpayBindingImpl extends FragmentCheckoutAirpayBinding  {

    /**
     * Null because this binding maps no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 39 to 58 of the bindings array, so mapBindings places these
     * views after slots 0 to 38. The private constructor reads every slot back by the same index,
     * so an index here must match its cast there.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_total_confirm_purchase, 39);
        sViewsWithIds.put(R.id.ll_merchant_discount_cashback, 40);
        sViewsWithIds.put(R.id.line, 41);
        sViewsWithIds.put(R.id.rl_payment_info, 42);
        sViewsWithIds.put(R.id.ll_coupon, 43);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rl_coupons, 44);
        sViewsWithIds.put(R.id.ll_coupon_image, 45);
        sViewsWithIds.put(R.id.ll_gift_card, 46);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rl_gift_card, 47);
        sViewsWithIds.put(R.id.ll_select_point, 48);
        sViewsWithIds.put(R.id.ll_point_available, 49);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_cause2fund_info, 50);
        sViewsWithIds.put(R.id.imv_line_cause2fund, 51);
        sViewsWithIds.put(R.id.tv_cause2_fund, 52);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rcv_cause2fund, 53);
        sViewsWithIds.put(R.id.imv_line_payment, 54);
        sViewsWithIds.put(R.id.ll_you_pay, 55);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_select_card, 56);
        sViewsWithIds.put(R.id.ll_card_info, 57);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_arrow_right, 58);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * Views kept by their bindings-array index because the base class has no named field for them.
     * The number in each name is that index, so mboundView33 is bindings[33].
     */
    private final TextView mboundView17;
    private final TextView mboundView19;
    private final TextView mboundView2;
    private final TextView mboundView28;
    private final TextView mboundView3;
    private final TextView mboundView31;
    private final TextView mboundView32;
    private final LinearLayout mboundView33;
    private final TextView mboundView5;
    private final AutofitTextView mboundView7;
    private final TextView mboundView8;

    /**
     * mapBindings walks the root view tree into a 59-slot array, indices 0 to 58, using
     * sViewsWithIds for the id-only views. It then hands that array to the private constructor.
     */
    public FragmentCheckoutAirpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 17 to the base as the number of local observer ids, matching cases 0 to 16 of
     * onFieldChange. It then casts each slot to its view type, clears the tags used to find the
     * views and links the root back to this binding. invalidateAll runs last so the first pass
     * binds everything.
     */
    private FragmentCheckoutAirpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
            , (android.widget.Button) bindings[38]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[13]
            , (com.lantarex.mvvm.view.custom.ExpandedRecyclerView) bindings[53]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            );
        this.btnPayConfirmPurchase.setTag(null);
        this.couponNameItem.setTag(null);
        this.imgCouponItem.setTag(null);
        this.imgProductItem.setTag(null);
        this.imvSelectPoint.setTag(null);
        this.imvSelectedCard.setTag(null);
        this.llCashback.setTag(null);
        this.llCouponContent.setTag(null);
        this.llUsedPoint.setTag(null);
        this.llVat.setTag(null);
        this.lnGiftProduct.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (AutofitTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlUsePoint.setTag(null);
        this.tvCardName.setTag(null);
        this.tvCardNumber.setTag(null);
        this.tvCouponValue.setTag(null);
        this.tvGiftCardNumberConfirmPurchase.setTag(null);
        this.tvGiftProduct.setTag(null);
        this.tvLabelPointAvailable.setTag(null);
        this.tvLabelSelectPaymentMethod.setTag(null);
        this.tvLabelUsedPoints.setTag(null);
        this.tvPointAvailable.setTag(null);
        this.tvPointToMoney.setTag(null);
        this.tvQuantity.setTag(null);
        this.tvTaxPrice.setTag(null);
        this.tvTitleHeader.setTag(null);
        this.tvTotalPayConfirmPurchase.setTag(null);
        this.tvUsedPoints.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the mask with the full-refresh bit 0x40000 (bit 18). Every mask
     * that guards a view write in executeBindings contains this bit, so the next pass re-reads all
     * view-model state and also writes the static labels and fonts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // Schedules a binding pass instead of binding here, so several changes before the pass are
        // handled together.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. Reading under the lock pairs with the
     * handlers that set bits under the same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, and the value must be a ScanToPayViewModel or null,
     * otherwise the cast throws. Any other id leaves state untouched and returns false, so the
     * caller can tell the variable was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.ScanToPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x20000 (bit 17), which every section mask in
     * executeBindings also contains. The next pass therefore re-reads each LiveData from the new
     * instance and moves each observer registration to it. Observers stay on the old LiveData
     * until that pass runs. The full-refresh bit is not set, so static labels are not rewritten.
     */
    @Override
    public void setViewModel(com.lantarex.mvvm.viewmodel.ScanToPayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Tells listeners of this binding that the variable with id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Routes a change reported by the observer registered under local id n (0 to 16) to the
     * handler that sets bit 1 << n. These ids must match the updateLiveDataRegistration calls in
     * executeBindings, or a change would mark the wrong section dirty. Example: a new subTotal
     * value arrives under id 12 and sets 0x1000, so only the subtotal section (mask 0x61000) runs
     * again. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibleCashBack((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPointAvailable((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelPointPrice((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 3 :
                return onChangeViewModelValidateCodeAirPayResponse((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse>) object, fieldId);
            case 4 :
                return onChangeViewModelCashBack((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeViewModelGKPrice((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 6 :
                return onChangeViewModelProductGiftQuantity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelCardSelected((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens>) object, fieldId);
            case 8 :
                return onChangeViewModelPaymentAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelCouponSelected((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.CouponModel>) object, fieldId);
            case 10 :
                return onChangeViewModelPointUsed((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 11 :
                return onChangeViewModelCouponPrice((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 12 :
                return onChangeViewModelSubTotal((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 13 :
                return onChangeViewModelEnableSelectCard((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelTotalPriceToPay((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 15 :
                return onChangeViewModelPointModel((androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.UserPointModel>) object, fieldId);
            case 16 :
                return onChangeViewModelIsCouponListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only when fieldId is 0, the id a LiveData value change arrives with. Returning
     * true tells the base class a rebind is needed. Each of the sixteen handlers below follows
     * this pattern with its own bit.
     */
    private boolean onChangeViewModelVisibleCashBack(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisibleCashBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPointAvailable(androidx.lifecycle.LiveData<java.lang.Long> ViewModelPointAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPointPrice(androidx.lifecycle.LiveData<java.lang.Double> ViewModelPointPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidateCodeAirPayResponse(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse> ViewModelValidateCodeAirPayResponse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashBack(androidx.lifecycle.LiveData<java.lang.Long> ViewModelCashBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGKPrice(androidx.lifecycle.LiveData<java.lang.Double> ViewModelGKPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductGiftQuantity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProductGiftQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardSelected(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.Tokens> ViewModelCardSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaymentAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPaymentAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCouponSelected(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.CouponModel> ViewModelCouponSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPointUsed(androidx.lifecycle.LiveData<java.lang.Long> ViewModelPointUsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCouponPrice(androidx.lifecycle.LiveData<java.lang.Double> ViewModelCouponPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTotal(androidx.lifecycle.LiveData<java.lang.Double> ViewModelSubTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableSelectCard(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSelectCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 feeds two places: the total text (mask 0x64000) and, through mask 0x6c000, the
     * point-selection icon. A total falling to zero can therefore hide that icon.
     */
    private boolean onChangeViewModelTotalPriceToPay(androidx.lifecycle.LiveData<java.lang.Double> ViewModelTotalPriceToPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 drives both the point-selection icon (mask 0x6c000) and the enable state of
     * rlUsePoint (mask 0x68000).
     */
    private boolean onChangeViewModelPointModel(androidx.lifecycle.LiveData<com.lantarex.mvvm.repository.model.UserPointModel> ViewModelPointModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 is the only source bit, besides the view-model and full-refresh bits, in mask
     * 0x70000, which guards the coupon list and gift product rows.
     */
    private boolean onChangeViewModelIsCouponListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCouponListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask inside the lock. A change that arrives while views are being
     * written then sets fresh bits for another pass, instead of being wiped by a reset done after
     * binding. The locals below keep their defaults unless their section runs. Each view write
     * later is guarded by the same mask as the section that computes its value, so a default is
     * never written for a section that was skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanToPayViewModel viewModel = mViewModel;
        LiveData<Double> viewModelTotalPriceToPay = null;
        Double totalPriceToPayValue = null;
        int cardInfoVisibility = 0;
        String imageProductPreview = null;
        long currentPoint = 0L;
        boolean noPointAvailable = false;
        Long pointAvailableValue = null;
        Long cashBackValue = null;
        Double gkPriceValue = null;
        Double pointPriceValue = null;
        String accountType = null;
        String cardNumberText = null;
        boolean paymentAvailable = false;
        String ccTypeCode = null;
        String imageShow = null;
        double orderVat = 0.0;
        String quantityText = null;
        Long pointUsedValue = null;
        int usedPointVisibility = 0;
        Double couponPriceValue = null;
        double subTotal = 0.0;
        int selectPaymentMethodVisibility = 0;
        int vatVisibility = 0;
        String photo = null;
        String couponName = null;
        String cardNameText = null;
        double totalPriceToPay = 0.0;
        int cashBackVisibility = 0;
        int couponListVisibility = 0;

        // Mask 0x7ffff covers bits 0 to 18: every LiveData bit plus the view-model and
        // full-refresh bits. With none of them set, no LiveData is read at all.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            // Each section below tests 0x60000 plus its own bit. It runs when its LiveData
            // changed, when the view model was replaced, or on a full refresh.
            if ((dirtyFlags & 0x60001L) != 0) {
                LiveData<Boolean> viewModelVisibleCashBack = null;
                if (viewModel != null) {
                    // read viewModel.visibleCashBack
                    viewModelVisibleCashBack = viewModel.getVisibleCashBack();
                }
                // A null LiveData is registered as well, so the observer slot for id 0 follows the
                // current view model and drops any observer left on a previous instance.
                updateLiveDataRegistration(0, viewModelVisibleCashBack);

                // A missing LiveData or value unboxes to false, which hides the cashback row.
                boolean visibleCashBack = ViewDataBinding.safeUnbox(viewModelVisibleCashBack != null ? viewModelVisibleCashBack.getValue() : null);
                if ((dirtyFlags & 0x60001L) != 0) {
                    dirtyFlags |= visibleCashBack ? 0x40000000L : 0x20000000L;
                }
                cashBackVisibility = visibleCashBack ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x60002L) != 0) {
                LiveData<Long> viewModelPointAvailable = null;
                if (viewModel != null) {
                    // read viewModel.pointAvailable
                    viewModelPointAvailable = viewModel.getPointAvailable();
                }
                updateLiveDataRegistration(1, viewModelPointAvailable);

                // pointAvailableValue stays null when there is no view model or no value yet, and
                // is passed to setPoint as it is.
                if (viewModelPointAvailable != null) {
                    pointAvailableValue = viewModelPointAvailable.getValue();
                }
            }

            if ((dirtyFlags & 0x60004L) != 0) {
                LiveData<Double> viewModelPointPrice = null;
                if (viewModel != null) {
                    // read viewModel.pointPrice
                    viewModelPointPrice = viewModel.getPointPrice();
                }
                updateLiveDataRegistration(2, viewModelPointPrice);

                if (viewModelPointPrice != null) {
                    pointPriceValue = viewModelPointPrice.getValue();
                }
            }

            if ((dirtyFlags & 0x60008L) != 0) {
                LiveData<ValidateCodeAirPayResponse> viewModelValidateCodeAirPayResponse = null;
                if (viewModel != null) {
                    // read viewModel.validateCodeAirPayResponse
                    viewModelValidateCodeAirPayResponse = viewModel.getValidateCodeAirPayResponse();
                }
                updateLiveDataRegistration(3, viewModelValidateCodeAirPayResponse);

                // The helper is handed null when there is no view model, no LiveData or no
                // response value yet.
                boolean unpaidOrderAirPay = ValidateCodeAirPayResponseKt.isUnpaidOrderAirPay(viewModelValidateCodeAirPayResponse != null ? viewModelValidateCodeAirPayResponse.getValue() : null);
                if ((dirtyFlags & 0x60008L) != 0) {
                    dirtyFlags |= unpaidOrderAirPay ? 0x100000L : 0x80000L;
                }
                // the VAT row is only shown for an unpaid order
                vatVisibility = unpaidOrderAirPay ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x60010L) != 0) {
                LiveData<Long> viewModelCashBack = null;
                if (viewModel != null) {
                    // read viewModel.cashBack
                    viewModelCashBack = viewModel.getCashBack();
                }
                updateLiveDataRegistration(4, viewModelCashBack);

                if (viewModelCashBack != null) {
                    cashBackValue = viewModelCashBack.getValue();
                }
            }

            if ((dirtyFlags & 0x60020L) != 0) {
                LiveData<Double> viewModelGKPrice = null;
                if (viewModel != null) {
                    // read viewModel.GKPrice
                    viewModelGKPrice = viewModel.getGKPrice();
                }
                updateLiveDataRegistration(5, viewModelGKPrice);

                if (viewModelGKPrice != null) {
                    gkPriceValue = viewModelGKPrice.getValue();
                }
            }

            if ((dirtyFlags & 0x60040L) != 0) {
                LiveData<Integer> viewModelProductGiftQuantity = null;
                if (viewModel != null) {
                    // read viewModel.productGiftQuantity
                    viewModelProductGiftQuantity = viewModel.getProductGiftQuantity();
                }
                updateLiveDataRegistration(6, viewModelProductGiftQuantity);

                // A null quantity is still passed as the argument of the label_quantity format
                // string.
                Integer productGiftQuantity = viewModelProductGiftQuantity != null ? viewModelProductGiftQuantity.getValue() : null;
                quantityText = this.tvQuantity.getResources().getString(R.string.label_quantity, productGiftQuantity);
            }

            if ((dirtyFlags & 0x60080L) != 0) {
                LiveData<Tokens> viewModelCardSelected = null;
                if (viewModel != null) {
                    // read viewModel.cardSelected
                    viewModelCardSelected = viewModel.getCardSelected();
                }
                updateLiveDataRegistration(7, viewModelCardSelected);

                Tokens cardSelected = null;
                if (viewModelCardSelected != null) {
                    cardSelected = viewModelCardSelected.getValue();
                }

                // The card fields stay null with no card selected, and the format strings are
                // still filled with them. The card info container mboundView33 is hidden in that
                // case instead.
                String last4 = null;
                String lastName = null;
                String firstName = null;
                if (cardSelected != null) {
                    photo = cardSelected.getPhoto();
                    accountType = cardSelected.getAccountType();
                    last4 = cardSelected.getLast4();
                    lastName = cardSelected.getLastName();
                    ccTypeCode = cardSelected.getCcTypeCode();
                    firstName = cardSelected.getFirstName();
                }

                boolean noCardSelected = cardSelected == null;
                if ((dirtyFlags & 0x60080L) != 0) {
                    dirtyFlags |= noCardSelected ? 0x1000000L : 0x800000L;
                }
                cardNumberText = this.tvCardNumber.getResources().getString(R.string.msg_card_number, last4);
                cardNameText = this.tvCardName.getResources().getString(R.string.msg_first_last_name, firstName, lastName);
                cardInfoVisibility = noCardSelected ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x60100L) != 0) {
                LiveData<Boolean> viewModelPaymentAvailable = null;
                if (viewModel != null) {
                    // read viewModel.paymentAvailable
                    viewModelPaymentAvailable = viewModel.getPaymentAvailable();
                }
                updateLiveDataRegistration(8, viewModelPaymentAvailable);

                // A missing LiveData or value unboxes to false, so the pay button gets false until
                // the view model reports that payment is available.
                paymentAvailable = ViewDataBinding.safeUnbox(viewModelPaymentAvailable != null ? viewModelPaymentAvailable.getValue() : null);
            }

            if ((dirtyFlags & 0x60200L) != 0) {
                LiveData<CouponModel> viewModelCouponSelected = null;
                if (viewModel != null) {
                    // read viewModel.couponSelected
                    viewModelCouponSelected = viewModel.getCouponSelected();
                }
                updateLiveDataRegistration(9, viewModelCouponSelected);

                CouponModel couponSelected = null;
                if (viewModelCouponSelected != null) {
                    couponSelected = viewModelCouponSelected.getValue();
                }

                // With no coupon selected the three strings stay null and are still passed to the
                // text and image setters.
                if (couponSelected != null) {
                    imageProductPreview = couponSelected.getImageProductPreview();
                    imageShow = couponSelected.getImageShow();
                    couponName = couponSelected.getCouponName();
                }
            }

            // orderVat comes from a plain getter, not a LiveData, so no observer watches it. It is
            // re-read only when the view model is replaced or on a full refresh (mask 0x60000). A
            // later change inside the view model reaches tvTaxPrice only through one of those.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel != null) {
                // read viewModel.orderVat
                orderVat = viewModel.getOrderVat();
            }

            if ((dirtyFlags & 0x60400L) != 0) {
                LiveData<Long> viewModelPointUsed = null;
                if (viewModel != null) {
                    // read viewModel.pointUsed
                    viewModelPointUsed = viewModel.getPointUsed();
                }
                updateLiveDataRegistration(10, viewModelPointUsed);

                if (viewModelPointUsed != null) {
                    pointUsedValue = viewModelPointUsed.getValue();
                }

                // A null value unboxes to 0, so a missing value and any count at or below zero
                // both hide the used-points row. For example, 0 gives GONE and 250 gives VISIBLE.
                boolean noPointUsed = ViewDataBinding.safeUnbox(pointUsedValue) <= 0L;
                if ((dirtyFlags & 0x60400L) != 0) {
                    dirtyFlags |= noPointUsed ? 0x10000000L : 0x8000000L;
                }
                usedPointVisibility = noPointUsed ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x60800L) != 0) {
                LiveData<Double> viewModelCouponPrice = null;
                if (viewModel != null) {
                    // read viewModel.couponPrice
                    viewModelCouponPrice = viewModel.getCouponPrice();
                }
                updateLiveDataRegistration(11, viewModelCouponPrice);

                if (viewModelCouponPrice != null) {
                    couponPriceValue = viewModelCouponPrice.getValue();
                }
            }

            if ((dirtyFlags & 0x61000L) != 0) {
                LiveData<Double> viewModelSubTotal = null;
                if (viewModel != null) {
                    // read viewModel.subTotal
                    viewModelSubTotal = viewModel.getSubTotal();
                }
                updateLiveDataRegistration(12, viewModelSubTotal);

                // A missing subtotal unboxes to 0.0 and is passed to setMoney as that amount.
                subTotal = ViewDataBinding.safeUnbox(viewModelSubTotal != null ? viewModelSubTotal.getValue() : null);
            }

            if ((dirtyFlags & 0x62000L) != 0) {
                LiveData<Boolean> viewModelEnableSelectCard = null;
                if (viewModel != null) {
                    // read viewModel.enableSelectCard
                    viewModelEnableSelectCard = viewModel.getEnableSelectCard();
                }
                updateLiveDataRegistration(13, viewModelEnableSelectCard);

                // A missing flag unboxes to false, which hides the payment-method label.
                boolean enableSelectCard = ViewDataBinding.safeUnbox(viewModelEnableSelectCard != null ? viewModelEnableSelectCard.getValue() : null);
                if ((dirtyFlags & 0x62000L) != 0) {
                    dirtyFlags |= enableSelectCard ? 0x400000000L : 0x200000000L;
                }
                selectPaymentMethodVisibility = enableSelectCard ? View.VISIBLE : View.GONE;
            }

            // viewModelTotalPriceToPay and totalPriceToPayValue are declared before this block
            // because the point-selection check after it reuses them as fallbacks.
            if ((dirtyFlags & 0x64000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.totalPriceToPay
                    viewModelTotalPriceToPay = viewModel.getTotalPriceToPay();
                }
                updateLiveDataRegistration(14, viewModelTotalPriceToPay);

                if (viewModelTotalPriceToPay != null) {
                    totalPriceToPayValue = viewModelTotalPriceToPay.getValue();
                }
                totalPriceToPay = ViewDataBinding.safeUnbox(totalPriceToPayValue);
            }

            // Runs for a point-model change and also for a total change (0x4000 is inside
            // 0x6c000), because the point-selection icon depends on both values. currentPoint
            // stays 0 when the model or its value is missing, which counts as having no points.
            if ((dirtyFlags & 0x6c000L) != 0) {
                LiveData<UserPointModel> viewModelPointModel = null;
                if (viewModel != null) {
                    // read viewModel.pointModel
                    viewModelPointModel = viewModel.getPointModel();
                }
                updateLiveDataRegistration(15, viewModelPointModel);

                UserPointModel pointModel = null;
                if (viewModelPointModel != null) {
                    pointModel = viewModelPointModel.getValue();
                }
                if (pointModel != null) {
                    currentPoint = pointModel.getCurrentPoint();
                }

                noPointAvailable = currentPoint <= 0L;
                if ((dirtyFlags & 0x6c000L) != 0) {
                    if (noPointAvailable) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        // the total to pay still has to be checked
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }

            // One flag drives two rows: the coupon content and the gift product row share
            // couponListVisibility below.
            if ((dirtyFlags & 0x70000L) != 0) {
                LiveData<Boolean> viewModelIsCouponListVisible = null;
                if (viewModel != null) {
                    // read viewModel.isCouponListVisible()
                    viewModelIsCouponListVisible = viewModel.isCouponListVisible();
                }
                updateLiveDataRegistration(16, viewModelIsCouponListVisible);

                boolean couponListVisible = ViewDataBinding.safeUnbox(viewModelIsCouponListVisible != null ? viewModelIsCouponListVisible.getValue() : null);
                if ((dirtyFlags & 0x70000L) != 0) {
                    dirtyFlags |= couponListVisible ? 0x400000L : 0x200000L;
                }
                couponListVisibility = couponListVisible ? View.VISIBLE : View.GONE;
            }
        }

        // The icon is hidden when there are no points, or when there are points but nothing left
        // to pay. Bit 0x2000000 is set above only when points are positive, so the total is
        // checked only in that case.
        boolean hidePointSelection = false;
        if ((dirtyFlags & 0x2000000L) != 0) {
            // Reads the total again because this pass may have been started by a point-model
            // change alone, in which case the total section above did not run. Registering id 14
            // again with the same LiveData keeps its observer. Without a view model it falls back
            // to the references captured above.
            LiveData<Double> totalPriceLiveData = viewModel != null ? viewModel.getTotalPriceToPay() : viewModelTotalPriceToPay;
            updateLiveDataRegistration(14, totalPriceLiveData);

            totalPriceToPay = ViewDataBinding.safeUnbox(totalPriceLiveData != null ? totalPriceLiveData.getValue() : totalPriceToPayValue);
            // Example: 150 points with a total of 0.0 hides the icon, while 150 points with a
            // total of 12.5 leaves it shown.
            hidePointSelection = totalPriceToPay <= 0.0;
        }

        int selectPointVisibility = 0;
        // The no-points case overrides the total check. For example, 0 points gives GONE whatever
        // the total is.
        if ((dirtyFlags & 0x6c000L) != 0) {
            if (noPointAvailable) {
                hidePointSelection = true;
            }
            if ((dirtyFlags & 0x6c000L) != 0) {
                dirtyFlags |= hidePointSelection ? 0x100000000L : 0x80000000L;
            }
            selectPointVisibility = hidePointSelection ? View.GONE : View.VISIBLE;
        }

        // Guarded by the same mask as the paymentAvailable section, so the button's enable state
        // follows that flag only.
        if ((dirtyFlags & 0x60100L) != 0) {
            BaseAdapter.setEnableView(this.btnPayConfirmPurchase, paymentAvailable);
        }
        // Static labels and fonts are written only under the full-refresh bit. invalidateAll sets
        // that bit, and the constructor calls invalidateAll, so replacing the view model does not
        // rewrite them.
        if ((dirtyFlags & 0x40000L) != 0) {
            BaseAdapter.setTextButton(this.btnPayConfirmPurchase, this.btnPayConfirmPurchase.getResources().getString(R.string.label_confirm_payment), "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.mboundView17, this.mboundView17.getResources().getString(R.string.gift_card), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.mboundView19, this.mboundView19.getResources().getString(R.string.points), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.subtotal), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.mboundView28, this.mboundView28.getResources().getString(R.string.total), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.mboundView31, this.mboundView31.getResources().getString(R.string.txt_cashback), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.mboundView5, this.mboundView5.getResources().getString(R.string.tax), "fonts/Poppins-SemiBold.ttf");
            // This call passes a font path but no text, unlike the other label calls.
            BaseAdapter.setText(this.mboundView7, "fonts/Poppins-Italic.ttf");
            BaseAdapter.setText(this.mboundView8, this.mboundView8.getResources().getString(R.string.coupon), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvGiftProduct, this.tvGiftProduct.getResources().getString(R.string.txt_gift_product), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelPointAvailable, this.tvLabelPointAvailable.getResources().getString(R.string.label_point_available), "fonts/Poppins-Italic.ttf");
            BaseAdapter.setText(this.tvLabelSelectPaymentMethod, this.tvLabelSelectPaymentMethod.getResources().getString(R.string.txt_select_payment_method), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelUsedPoints, this.tvLabelUsedPoints.getResources().getString(R.string.label_used_point), "fonts/Poppins-Italic.ttf");
            BaseAdapter.setText(this.tvTitleHeader, this.tvTitleHeader.getResources().getString(R.string.confirm_and_payment), "fonts/Poppins-Medium.ttf");
        }
        // Coupon name and both images are refreshed together from the same selected coupon.
        if ((dirtyFlags & 0x60200L) != 0) {
            BaseAdapter.setText(this.couponNameItem, couponName, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setImage(this.imgCouponItem, imageShow);
            BaseAdapter.setImage(this.imgProductItem, imageProductPreview);
        }
        // selectPointVisibility is computed under this same mask, so a skipped section never hides
        // the icon by accident.
        if ((dirtyFlags & 0x6c000L) != 0) {
            this.imvSelectPoint.setVisibility(selectPointVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // The card image is chosen from account type, card type code and photo together. All
            // three are null when no card is selected.
            BaseAdapter.setImageByType(this.imvSelectedCard, accountType, ccTypeCode, photo);
            this.mboundView33.setVisibility(cardInfoVisibility);
            BaseAdapter.setText(this.tvCardName, cardNameText, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvCardNumber, cardNumberText, "fonts/Poppins-Regular.ttf");
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            this.llCashback.setVisibility(cashBackVisibility);
        }
        // Both rows share one visibility taken from the coupon-list flag.
        if ((dirtyFlags & 0x70000L) != 0) {
            this.llCouponContent.setVisibility(couponListVisibility);
            this.lnGiftProduct.setVisibility(couponListVisibility);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            this.llUsedPoint.setVisibility(usedPointVisibility);
            // setPoint receives the raw Long, which may be null, while the row's visibility is
            // based on the unboxed value.
            BaseAdapter.setPoint(this.tvUsedPoints, pointUsedValue, "fonts/Poppins-Italic.ttf");
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            this.llVat.setVisibility(vatVisibility);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            BaseAdapter.setMoney(this.mboundView3, subTotal, "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // The cashback amount, which may be null, goes to the point formatter with both
            // trailing options set to true.
            BaseAdapter.setPointWithUnitAndOperation(this.mboundView32, cashBackValue, "fonts/Poppins-SemiBold.ttf", true, true);
        }
        // rlUsePoint depends only on the point model, so its mask leaves out the total bit 0x4000
        // that the point-selection icon uses.
        if ((dirtyFlags & 0x68000L) != 0) {
            BaseAdapter.setEnableOrDisableByPoint(this.rlUsePoint, currentPoint);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // Each setTextOrMoney call gets a prompt label, a possibly null amount and the
            // negative_price format. The coupon, gift card and point rows all use this pattern.
            BaseAdapter.setTextOrMoney(this.tvCouponValue, this.tvCouponValue.getResources().getString(R.string.label_apply_coupon), couponPriceValue, this.tvCouponValue.getResources().getString(R.string.negative_price), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            BaseAdapter.setTextOrMoney(this.tvGiftCardNumberConfirmPurchase, this.tvGiftCardNumberConfirmPurchase.getResources().getString(R.string.label_apply_gk), gkPriceValue, this.tvGiftCardNumberConfirmPurchase.getResources().getString(R.string.negative_price), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            this.tvLabelSelectPaymentMethod.setVisibility(selectPaymentMethodVisibility);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            BaseAdapter.setPoint(this.tvPointAvailable, pointAvailableValue, "fonts/Poppins-Italic.ttf");
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            BaseAdapter.setTextOrMoney(this.tvPointToMoney, this.tvPointToMoney.getResources().getString(R.string.txt_use_point), pointPriceValue, this.tvPointToMoney.getResources().getString(R.string.negative_price), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            BaseAdapter.setText(this.tvQuantity, quantityText, "fonts/Poppins-SemiBold.ttf");
        }
        // Refreshed only with the view-model and full-refresh bits, matching where orderVat is
        // read.
        if ((dirtyFlags & 0x60000L) != 0) {
            BaseAdapter.setMoney(this.tvTaxPrice, orderVat, "fonts/Poppins-SemiBold.ttf");
        }
        // totalPriceToPay here comes from the total section, which ran under this same mask.
        if ((dirtyFlags & 0x64000L) != 0) {
            BaseAdapter.setMoney(this.tvTotalPayConfirmPurchase, totalPriceToPay, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
